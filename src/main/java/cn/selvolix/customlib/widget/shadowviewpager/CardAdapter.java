/*
 * Supplies cards by position, their count and a base elevation.
 */
package cn.selvolix.customlib.widget.shadowviewpager;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();


    CardView getCardViewAt(int position);

    int getCount();
}
