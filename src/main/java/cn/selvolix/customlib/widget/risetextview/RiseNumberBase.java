/*
 * Declares the number-animation controls of RiseNumberTextView; most setters return the view so
 * calls can be chained.
 */
package cn.selvolix.customlib.widget.risetextview;

public interface RiseNumberBase {

    RiseNumberTextView setDuration(long duration);

    RiseNumberTextView withNumber(double number);

    RiseNumberTextView withNumber(int number);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    RiseNumberTextView startNumber(double number);

    RiseNumberTextView startNumber(int number);

    void start();
}
