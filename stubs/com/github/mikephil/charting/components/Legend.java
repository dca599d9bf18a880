// Stand-in for MPAndroidChart 2.1 (not served here): the chart legend (the stand-in chart draws none).
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
