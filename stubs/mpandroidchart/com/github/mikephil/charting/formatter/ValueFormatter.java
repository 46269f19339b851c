// Stand-in for MPAndroidChart, which no registry here serves: turns a slice's value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
