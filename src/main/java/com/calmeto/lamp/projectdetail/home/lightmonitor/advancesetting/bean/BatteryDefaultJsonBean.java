/*
 * Describes a list of battery types, each with a localized title and the setting items shown for
 * it. BatteryType is a non-static inner class, so each instance needs an enclosing
 * BatteryDefaultJsonBean.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

import java.util.List;

public class BatteryDefaultJsonBean {
    public List<BatteryType> batteryType;

    public class BatteryType {
        public int batteryType;
        public TitleBean title; //类型名称
        public List<ChildItemBean> childItem;

        @Override
        public String toString() {
            // Builds a zh/en summary of the type and its items, joined with no separator: items
            // titled A/a and B/b give "item title(zh):A, en:aitem title(zh):B, en:b". A null
            // childItem, item title or type title throws, is caught, and the result falls back to
            // Object.toString.
            try {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < childItem.size(); i++) {
                    ChildItemBean bean = childItem.get(i);
                    builder.append(String.format("item title(zh):%s, en:%s", bean.title.zh, bean.title.en));
                }
                return String.format("zh：%s, en:%s, childItem:%s", title.zh, title.en, builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.toString();
        }
    }
}
