/*
 * Holds the same text in four languages: en, zh, es and fr.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public class TitleBean {

    public String en,
            zh,
            es,
            fr;
}
