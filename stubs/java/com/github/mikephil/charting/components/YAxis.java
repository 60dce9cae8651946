package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (v2 API), which no registry here serves: an axis that keeps the range it is given.
 */
public class YAxis {
    private float axisMinimum, axisMaximum, yOffset;
    private boolean enabled = true, drawZeroLine = true;

    public void removeAllLimitLines() {
    }

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public void calcMinMax(float min, float max) {
        axisMinimum = min;
        axisMaximum = max;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
