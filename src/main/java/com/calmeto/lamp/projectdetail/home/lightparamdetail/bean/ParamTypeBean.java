/*
 * Holds an id, a name and a color id as public strings, each null until assigned.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

public class ParamTypeBean {
    public String id;
    public String name;
    public String colorId;
}
