/*
 * Holds a mutable pair of a string key and a string value.
 */
package com.calmeto.lamp.base.bean;

public class Kv {
    public String key;
    public String val;

    public Kv() {
    }

    public Kv(String key, String val) {
        this.key = key;
        this.val = val;
    }
}
