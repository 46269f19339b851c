// Stand-in for MPAndroidChart, which no registry here serves: the legend under the pie. Only the
// placement GraficoPizzaActivity asks for is there: rows of entries, centred at the bottom.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { CENTER }
    public enum LegendOrientation { HORIZONTAL }

    public boolean enabled = true;
    public boolean wordWrap;
    public float textSize = 10f; // dp

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { }
    public void setOrientation(LegendOrientation orientation) { }
    public void setWordWrapEnabled(boolean wordWrap) { this.wordWrap = wordWrap; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
}
