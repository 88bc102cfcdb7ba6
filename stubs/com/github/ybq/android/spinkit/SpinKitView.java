/**
 * Stand-in for SpinKit (not served): an indeterminate progress bar whose drawable is a
 * WanderingCubes animation; it runs while the view is shown.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.WanderingCubes;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // Always WanderingCubes here; SpinKit picks the style from the view's attributes.
        setIndeterminateDrawable(new WanderingCubes());
    }
}
