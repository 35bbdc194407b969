/*
 * One menu row: icon resource, title and optional right-side text.
 */
package com.calmeto.lamp.owner.me;

public class MeItemBean
{
    public int itemIcon;
    public String itemTitle;

    public String value;
    public boolean isShowRightText;
}
