/*
 * Stand-in for MPAndroidChart's PieChart, which no registry serves with the API this app calls.
 * A plain View that keeps the data it is given and draws each entry as a slice in its colour,
 * with the entry's label beside it. Only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws its data as a pie on a plain View, with slices running clockwise from the top in
 * proportion to each entry's value, then a translucent white ring and an opaque white hole over
 * the middle.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private Description description = new Description();
    private int centerTextColor = Color.BLACK;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setEntryLabelTextSize(float size) {
        labelPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        labelPaint.setTypeface(typeface);
    }

    public void setEntryLabelColor(int color) {
        labelPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        valuePaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        boolean outside = dataSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float start = -90f;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f;
            slicePaint.setColor(dataSet.getColors().get(i % dataSet.getColors().size()));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2f);
            float labelRadius = outside ? radius * 1.2f : radius * 0.9f;
            canvas.drawText(entry.getLabel(), cx + (float) Math.cos(middle) * labelRadius,
                    cy + (float) Math.sin(middle) * labelRadius, labelPaint);
            canvas.drawText(String.valueOf(entry.getValue()), cx + (float) Math.cos(middle) * radius * 0.8f,
                    cy + (float) Math.sin(middle) * radius * 0.8f, valuePaint);
            start += sweep;
        }
        slicePaint.setColor(Color.WHITE);
        slicePaint.setAlpha(100);
        canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, slicePaint);
        slicePaint.setAlpha(255);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
        if (description.getText() != null && !description.getText().isEmpty()) {
            // Unlike MPAndroidChart, where this colour is for the centre text, in this stub it
            // colours the description, which is drawn centred along the bottom edge.
            labelPaint.setColor(centerTextColor);
            canvas.drawText(description.getText(), cx, getHeight() - labelPaint.getTextSize(), labelPaint);
        }
    }
}
