/*
 * A concrete subclass that adds nothing, so LightBasicInfoBean's fields and getters can be
 * instantiated.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class LightSimpleDataBean extends LightBasicInfoBean {

}
