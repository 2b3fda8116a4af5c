/* Stand-in for MPAndroidChart's ColorTemplate: a set of bar colours. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xffc0392b, 0xff2980b9, 0xff27ae60, 0xfff39c12, 0xff8e44ad};
}
