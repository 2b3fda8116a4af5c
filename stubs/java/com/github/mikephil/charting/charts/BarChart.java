/* Stand-in for MPAndroidChart's BarChart (v2 API): draws one bar per entry of its BarData, labelled, under its description. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xff000000);
        // Draws the description at the top left, unlike the library, which places it at the bottom
        // right by default.
        canvas.drawText(description, 0, paint.getTextSize(), paint);
        if (data == null)
            return;
        List<BarEntry> entries = data.getDataSet().getEntries();
        float max = 1;
        for (BarEntry entry : entries)
            max = Math.max(max, entry.getVal());
        float top = 2 * paint.getTextSize(), bottom = getHeight() - paint.getTextSize();
        float width = (float) getWidth() / Math.max(1, entries.size());
        for (BarEntry entry : entries) {
            float left = entry.getXIndex() * width;
            paint.setColor(data.getDataSet().getColor(entry.getXIndex()));
            // Bars are scaled to the largest value, with no axes or legend, which the library
            // draws.
            canvas.drawRect(left + width / 8, bottom - (bottom - top) * entry.getVal() / max, left + width * 7 / 8, bottom, paint);
            paint.setColor(0xff000000);
            canvas.drawText(data.getXVals().get(entry.getXIndex()), left + width / 8, getHeight(), paint);
        }
    }
}
