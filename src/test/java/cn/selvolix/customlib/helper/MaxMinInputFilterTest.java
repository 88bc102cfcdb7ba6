package cn.selvolix.customlib.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.widget.AddDecreaseView;
import cn.selvolix.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The quantity stepper (AddDecreaseView) and the range filter (MaxMinInputFilter) it puts on its
 * field once a limit is set: what the user types or steps to stays inside the limits.
 */
@RunWith(AppTestRunner.class)
public class MaxMinInputFilterTest {

    private AddDecreaseView mView;
    private EditText mField;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme must be set before AddDecreaseView is built, as the view is inflated against
        // it.
        activity.setTheme(R.style.AppTheme);
        mView = new AddDecreaseView(activity);
        mField = mView.getEtNum();
    }

    @Test
    public void typedQuantityIsCheckedAsTheTextItWouldBecome() {
        // The range filter is only installed once a limit is set.
        mView.setMaxNum(60);
        type("5");
        type("0");
        assertEquals("50", text());
        // one more digit would give 500
        type("0");
        // A rejected edit leaves the text exactly as it was.
        assertEquals("50", text());

        // the whole quantity selected and typed over
        mField.setSelection(0, 2);
        type("45");
        assertEquals("45", text());

        // a digit typed in front is checked where it lands: 945, and 95 from 5, are over 60
        mField.setSelection(0);
        type("9");
        assertEquals("45", text());
        // Typing 5 over the selected 45 leaves 5. A 9 in front would then make 95, which is over
        // 60 and so rejected.
        mField.setSelection(0, 2);
        type("5");
        mField.setSelection(0);
        type("9");
        assertEquals("5", text());
        mField.setSelection(1);
        // A decimal that stays under the limit is accepted: 5.5 against a maximum of 60.
        type(".5");
        assertEquals("5.5", text());
    }

    @Test
    public void plusAndMinusStepByOneInsideTheLimits() {
        mView.setMaxNum(10);
        // setText also passes through the filter, and 9.5 is within 10.
        mField.setText("9.5");
        mView.findViewById(R.id.iv_add).performClick();
        // Stepping from 9.5 is clamped to 10 rather than going to 10.5.
        assertEquals("10", text());
        mView.findViewById(R.id.iv_add).performClick();
        assertEquals("10", text());

        mField.setText("1.5");
        mView.findViewById(R.id.iv_decrease).performClick();
        assertEquals("0.5", text());
        // a quantity never steps below the minimum, 0
        mView.findViewById(R.id.iv_decrease).performClick();
        assertEquals("0", text());
    }

    /** Types {@code s} over the current selection, as the keyboard does. */
    private void type(String s) {
        // Selection start can lie after end when text is selected backwards, and replace needs
        // them in order.
        int start = Math.min(mField.getSelectionStart(), mField.getSelectionEnd());
        int end = Math.max(mField.getSelectionStart(), mField.getSelectionEnd());
        // Editable.replace runs the field's InputFilters just as keyboard input does.
        mField.getText().replace(start, end, s);
    }

    private String text() {
        return mField.getText().toString();
    }
}
