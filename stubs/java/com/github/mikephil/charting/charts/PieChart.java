/* Stand-in for MPAndroidChart's PieChart: the app only declares a field of this type. */
package com.github.mikephil.charting.charts;

public class PieChart {
}
