package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

/**
 * 负载参数修改指令（PUT lampControl/lightCtrl）的应答项。该接口 sendLoadParamOrder 无人调用，
 * 应答内容不被读取。
 */
public class ParamSettingResponseBean {
}
