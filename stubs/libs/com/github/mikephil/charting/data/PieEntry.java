// Stand-in for MPAndroidChart (com.github.mikephil.charting): one slice: its value (as y) and a data object.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }
}
