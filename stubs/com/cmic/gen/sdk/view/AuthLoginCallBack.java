/**
 * Stand-in for the China Mobile one-click login privacy-check answer (not served). Plain stand-in.
 */
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {

    void onAuthLoginCallBack(boolean agreed);
}
