package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图列表基类
 */
public class BaseMapListBean {
}
