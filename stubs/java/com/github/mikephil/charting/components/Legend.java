package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (v2 API), which no registry here serves: keeps where and how the legend is drawn.
 */
public class Legend {
    public enum LegendPosition {
        ABOVE_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    private LegendPosition position;
    private LegendForm form;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
