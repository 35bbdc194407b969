/*
 * Names the two template kinds: NORMAL for light templates, ADVANCED for battery ones.
 */
package com.calmeto.lamp.owner.me.template;

public enum TEMPLATE_TYPE {
    NORMAL,

    ADVANCED;
}
