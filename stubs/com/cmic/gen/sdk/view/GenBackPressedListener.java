/**
 * Stand-in for the China Mobile one-click login back-key listener (not served). Plain stand-in.
 */
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {

    void onBackPressed();
}
