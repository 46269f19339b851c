// Stand-in for MPAndroidChart, which no registry here serves: one slice of the pie.
package com.github.mikephil.charting.data;

public class PieEntry {

    public final float value;
    public final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
