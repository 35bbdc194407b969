/*
 * Plain holder for a province, city, country and county, each with id and name, plus coordinates
 * kept as strings.
 */
package com.calmeto.lamp.bean;

public class TempAreaBean {

    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int countryId;
    public String countryName;
    public int countyId;
    public String countyName;
    public String latitude;
    public String longitude;
}
