// Stand-in for MPAndroidChart, which no registry here serves: a view that draws the pie from the
// data it is given, with its hole, centre text, value labels, legend and no-data text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has only the (Context, AttributeSet) constructor, so it can be inflated from XML but
 * not built in code, while MPAndroidChart's PieChart also has (Context) and (Context,
 * AttributeSet, int). It has no touch handling either, so slices cannot be tapped to highlight or
 * dragged to rotate as in MPAndroidChart.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;

    private PieData data;
    private boolean drawEntryLabels = true, usePercentValues, drawHole = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f; // % of the radius
    private CharSequence centerText;
    private Typeface centerTextTypeface;
    private float centerTextSize = 12f; // dp
    private int centerTextColor = Color.BLACK;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private float phaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * The description can be configured but onDraw never draws it, whereas MPAndroidChart draws
     * the description when it is enabled.
     */
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setCenterText(CharSequence text) { centerText = text; }
    public void setCenterTextTypeface(Typeface typeface) { centerTextTypeface = typeface; }
    public void setCenterTextSize(float size) { centerTextSize = size; }
    public void setCenterTextColor(int color) { centerTextColor = color; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Grows the slices from nothing to their size. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.dataSet.entries.isEmpty()) {
            text(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, noDataTextColor, 12f, null);
            return;
        }
        List<PieEntry> entries = data.dataSet.entries;
        int[] colors = data.dataSet.colors;
        float total = 0f;
        for (PieEntry e : entries) total += e.value;

        float legendHeight = legend.enabled ? drawLegend(canvas, entries, colors) : 0f;
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        float r = Math.min(getWidth(), getHeight() - legendHeight) * 0.45f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float gap = (float) Math.toDegrees(data.dataSet.sliceSpace * density / r);
        float labelRadius = drawHole ? r * (1f + holeRadius / 100f) / 2f : r * 0.7f;

        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.value / total * 360f * phaseY;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);

            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + labelRadius * (float) Math.cos(middle);
            float y = cy + labelRadius * (float) Math.sin(middle);
            if (data.dataSet.drawValues) {
                float value = usePercentValues ? e.value / total * 100f : e.value;
                String s = data.valueFormatter != null ? data.valueFormatter.getFormattedValue(value)
                        : String.valueOf(value);
                text(canvas, s, x, y, data.valueTextColor, data.valueTextSize, data.valueTypeface);
                y += data.valueTextSize * density * 1.2f;
            }
            if (drawEntryLabels && e.label != null) {
                text(canvas, e.label, x, y, Color.WHITE, 10f, null);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (centerText != null) {
            String[] lines = centerText.toString().split("\n");
            float line = centerTextSize * density * 1.2f;
            float y = cy - line * (lines.length - 1) / 2f;
            for (String s : lines) {
                text(canvas, s, cx, y, centerTextColor, centerTextSize, centerTextTypeface);
                y += line;
            }
        }
    }

    /** Colour boxes and labels in rows centred at the bottom; returns the height they take. */
    private float drawLegend(Canvas canvas, List<PieEntry> entries, int[] colors) {
        paint.setTextSize(legend.textSize * density);
        paint.setTypeface(null);
        float box = legend.textSize * density, space = box / 2f, line = box * 1.8f;

        List<float[]> rows = new ArrayList<>(); // first entry, end, width
        int first = 0;
        float width = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float w = box + space + paint.measureText(String.valueOf(entries.get(i).label)) + 2 * space;
            if (legend.wordWrap && i > first && width + w > getWidth()) {
                rows.add(new float[]{first, i, width});
                first = i;
                width = 0f;
            }
            width += w;
        }
        rows.add(new float[]{first, entries.size(), width});

        paint.setTextAlign(Paint.Align.LEFT);
        float y = getHeight() - rows.size() * line;
        for (float[] row : rows) {
            float x = (getWidth() - row[2]) / 2f;
            for (int i = (int) row[0]; i < (int) row[1]; i++) {
                String label = String.valueOf(entries.get(i).label);
                paint.setColor(colors[i % colors.length]);
                canvas.drawRect(x, y + (line - box) / 2f, x + box, y + (line + box) / 2f, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, x + box + space, y + (line + box) / 2f - box * 0.15f, paint);
                x += box + space + paint.measureText(label) + 2 * space;
            }
            y += line;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        return rows.size() * line;
    }

    private void text(Canvas canvas, String s, float x, float y, int color, float sizeDp, Typeface typeface) {
        paint.setColor(color);
        paint.setTextSize(sizeDp * density);
        paint.setTypeface(typeface);
        canvas.drawText(s, x, y + sizeDp * density / 3f, paint);
    }
}
