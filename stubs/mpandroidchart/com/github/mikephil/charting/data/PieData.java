// Stand-in for MPAndroidChart, which no registry here serves: a data set with its value labels' look.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    public final PieDataSet dataSet;
    public float valueTextSize = 13f; // dp
    public int valueTextColor = Color.BLACK;
    public Typeface valueTypeface;
    public ValueFormatter valueFormatter;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
