/*
 * Retrofit endpoints for the four area levels, each a GET that returns a BaseResponse list of
 * AreaBean. The lower levels take the parent's id as a query parameter: a country id for
 * provinces, a province id for cities and a city id for counties.
 */
package com.calmeto.lamp.activity.areaselect;

import com.calmeto.lamp.bean.AreaBean;
import com.calmeto.network.beans.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AreaApiService {

    @GET("api/auth/app/countrys")
    Observable<BaseResponse<List<AreaBean>>> queryCountryList();

    @GET("api/auth/app/provinces")
    Observable<BaseResponse<List<AreaBean>>> queryProvinceList(@Query("countryId")int countryId);

    @GET("api/auth/app/cities")
    Observable<BaseResponse<List<AreaBean>>> queryCityList(@Query("provinceId")int provinceId);

    @GET("api/auth/app/areas")
    Observable<BaseResponse<List<AreaBean>>> queryCountyList(@Query("cityId")int cityId);
}
