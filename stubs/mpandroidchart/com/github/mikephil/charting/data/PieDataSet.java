// Stand-in for MPAndroidChart, which no registry here serves: the slices and how they are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    public final List<PieEntry> entries;
    public final String label;
    public float sliceSpace; // dp
    public boolean drawValues = true;
    public int[] colors = {Color.GRAY};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setSliceSpace(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }
    public void setColors(int... colors) { this.colors = colors; }
}
