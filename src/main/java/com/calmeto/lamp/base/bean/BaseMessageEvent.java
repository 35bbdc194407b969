/*
 * An event with a name and an optional string payload. The public fields let subclass constructors
 * set message without passing data; with the no-arg constructor both stay null.
 */
package com.calmeto.lamp.base.bean;

/**
 * EventBus 事件基类：message 为事件名，data 为附带的数据
 */
public class BaseMessageEvent {
    public String message;
    public String data;

    public BaseMessageEvent() {
    }

    public BaseMessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
