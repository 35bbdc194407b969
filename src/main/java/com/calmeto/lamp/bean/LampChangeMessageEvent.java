/*
 * Event that pairs a message, set on the inherited message field, with the list of selected
 * lights, which is kept and returned as given.
 */
package com.calmeto.lamp.bean;

import com.calmeto.lamp.base.bean.BaseMessageEvent;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;

import java.util.List;

public class LampChangeMessageEvent extends BaseMessageEvent {

    private List<LightBean> selectList;

    public LampChangeMessageEvent(String message, List<LightBean> selectList){
        this.message = message;
        this.selectList = selectList;
    }

    public List<LightBean> getSelectList() {
        return selectList;
    }
}
