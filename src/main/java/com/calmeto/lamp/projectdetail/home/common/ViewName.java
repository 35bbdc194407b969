/*
 * Kinds of clicked view that onClick reports, so one listener can handle each kind differently.
 */
package com.calmeto.lamp.projectdetail.home.common;

public enum ViewName {
        ITEM,        // 条目
        REFRESH      // 刷新

}
