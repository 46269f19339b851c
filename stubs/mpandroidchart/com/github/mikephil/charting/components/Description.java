// Stand-in for MPAndroidChart, which no registry here serves: the chart's description, which
// draws nothing, as it has no text.
package com.github.mikephil.charting.components;

public class Description {

    public boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
