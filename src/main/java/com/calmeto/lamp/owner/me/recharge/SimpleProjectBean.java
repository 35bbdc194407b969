/*
 * Plain data holder pairing an integer id with a name.
 */
package com.calmeto.lamp.owner.me.recharge;

public class SimpleProjectBean {

    public int id;
    public String name;

}
