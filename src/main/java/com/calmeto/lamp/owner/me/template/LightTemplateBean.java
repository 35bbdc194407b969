/*
 * Carries the two template lists from one server response: light entries and battery entries.
 */
package com.calmeto.lamp.owner.me.template;

import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;

import java.util.List;

public class LightTemplateBean {
    public List<TemplateBean> light;
    public List<TemplateBean> battery;
}
