// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart legend's settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only SQUARE; the library has more, such as CIRCLE.
     */
    public enum LegendForm {
        SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
