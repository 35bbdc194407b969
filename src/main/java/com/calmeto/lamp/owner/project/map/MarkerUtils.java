/*
 * Keeps map-marker state shared across the package in static fields and builds the parameter rows
 * shown for a device type from string array resources. The static fields belong to the class, so
 * every reader and writer shares one copy.
 */
package com.calmeto.lamp.owner.project.map;

import android.content.Context;

import androidx.annotation.IntDef;

import com.calmeto.lamp.R;
import com.calmeto.lamp.owner.project.map.bean.BaseMapListBean;
import com.calmeto.lamp.owner.project.map.bean.MarkerParamBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MarkerUtils {

    /**
     * Marks int parameters that must be one of the three device constants; the check is made by
     * tooling from source only.
     */
    @IntDef({TYPE_LIGHT, TYPE_VIDEO, TYPE_ENVIRONMENT})
    @Retention(RetentionPolicy.SOURCE)
    @interface Device {
    }

    public static final int TYPE_LIGHT = 0;
    public static final int TYPE_VIDEO = 1;
    static final int TYPE_ENVIRONMENT = 2;
    /**
     * Mutable and shared by all callers; starts as the lamp type.
     */
    public static int deviceType = TYPE_LIGHT;
    /**
     * Shared lists that start empty.
     */
    static List<? extends BaseMapListBean> markerList = new ArrayList<>();
    static List<ProjectLocationBean> projectList = new ArrayList<>();


    /**
     * Returns one MarkerParamBean per entry of the type's title array, pairing title, id and unit
     * by index. A null context gives an empty list, and so does TYPE_VIDEO, as it has no branch
     * and its arrays stay empty.
     */
    static List<MarkerParamBean> getMarkerInfoParamList(Context context, @Device int type) {
        List<MarkerParamBean> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        String[] params = new String[0], paramUnits = new String[0], paramIds = new String[0];
        if (type == TYPE_LIGHT) {
            params = context.getResources().getStringArray(R.array.map_marker_light_param_res);
            paramIds = context.getResources().getStringArray(R.array.map_marker_light_param_id_res);
            paramUnits = context.getResources().getStringArray(R.array.map_marker_light_param_unit_res);
        } else if (type == TYPE_ENVIRONMENT) {
            params = context.getResources().getStringArray(R.array.map_marker_environment_param_res);
            paramIds = context.getResources().getStringArray(R.array.map_marker_environment_param_id_res);
            paramUnits = context.getResources().getStringArray(R.array.map_marker_environment_param_unit_res);
        }
        // The loop runs over the title array only, so the id and unit arrays must be at least as
        // long; three titles give three beans built from index 0, 1 and 2 of each array.
        for (int i = 0, length = params.length; i < length; i++) {
            MarkerParamBean markerInfo = new MarkerParamBean();
            markerInfo.setTitle(params[i]);
            markerInfo.setId(paramIds[i]);
            markerInfo.setUnit(paramUnits[i]);
            list.add(markerInfo);
        }
        return list;
    }

}
