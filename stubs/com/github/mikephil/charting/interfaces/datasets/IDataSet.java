/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a labelled list of entries with colours.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * Colour of the entry at index; the colour list is reused in turn.
     */
    int getColor(int index);

    String getLabel();
}
