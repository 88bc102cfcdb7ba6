/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the chart's description. It has no text in this
 * stand-in, so only its enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
