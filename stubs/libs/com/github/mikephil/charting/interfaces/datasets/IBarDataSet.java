// Stand-in for MPAndroidChart (com.github.mikephil.charting): a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
