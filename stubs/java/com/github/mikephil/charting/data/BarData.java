/* Stand-in for MPAndroidChart's BarData (v2 API): the x labels and the one data set of a bar chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    private final ArrayList<String> xVals;
    private final BarDataSet dataSet;

    public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
