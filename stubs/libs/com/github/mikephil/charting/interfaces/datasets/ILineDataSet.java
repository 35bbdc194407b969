// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {

    void setDrawFilled(boolean filled);
}
