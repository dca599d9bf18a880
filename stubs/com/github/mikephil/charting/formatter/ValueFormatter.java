// Stand-in for MPAndroidChart 2.1 (not served here): turns a value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
