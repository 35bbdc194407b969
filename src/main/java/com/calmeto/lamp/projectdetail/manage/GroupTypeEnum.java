/*
 * Two group kinds for these screens: a load or a gateway.
 */
package com.calmeto.lamp.projectdetail.manage;

public enum GroupTypeEnum {
    LOAD, GATEWAY
}
