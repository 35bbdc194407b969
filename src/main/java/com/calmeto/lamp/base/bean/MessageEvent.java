/*
 * Adds a boolean flag to the base event. Each constructor sets the name plus either a string
 * payload or the flag; the one not given stays null or false.
 */
package com.calmeto.lamp.base.bean;

/**
 * 通用 EventBus 事件：事件名，可带字符串数据或一个布尔值
 */
public class MessageEvent extends BaseMessageEvent {
    private boolean aBoolean;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String data) {
        super(message, data);
    }

    public MessageEvent(String message, boolean aBoolean) {
        this.message = message;
        this.aBoolean = aBoolean;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }
}
