/*
 * Collects an unlock pattern in two rounds and saves it once both drawings match. mFirstPattern is
 * the only state: null means the first drawing is awaited, and non-null means the next drawing is
 * a confirmation. onPatternDetected drives the flow. It rejects drawings that link fewer than
 * MIN_CELLS dots without touching that state. Both reset() and a mismatched confirmation return to
 * the first round.
 */
package cn.selvolix.module_setting.ui.activity.more.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_setting.R;

import com.lib.lock.gesture.content.SPManager;
import com.lib.lock.gesture.utils.LockPatternUtil;
import com.lib.lock.gesture.widget.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：绘制两次相同的解锁图案（至少连接 4 个点）后保存，手势锁随即开启。
 * "重新绘制" starts over from the first drawing. RESULT_OK once a pattern was saved.
 */
public class GestureSettingsActivity extends BaseActivity implements LockPatternView.OnPatternListener,
        View.OnClickListener {

    /**
     * Fewest dots a pattern must link.
     */
    public static final int MIN_CELLS = 4;

    private TextView mTvTip;
    private TextView mTvReset;
    private LockPatternView mLockPatternView;
    /**
     * The first drawing, waiting to be confirmed; null while the first one is awaited.
     */
    private String mFirstPattern;

    /**
     * Uses startActivity rather than startActivityForResult, so a caller launching this way does
     * not receive the RESULT_OK set after a save.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GestureSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_gesture_settings);
        setTitle(getString(R.string.setting_gesture_set));
        mTvTip = findViewById(R.id.tv_tip);
        mTvReset = findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);
        mLockPatternView = findViewById(R.id.lock_pattern_view);
        mLockPatternView.setOnPatternListener(this);
        // Puts the screen into the first-round state: no stored drawing, the reset link hidden and
        // the neutral tip shown.
        reset();
    }

    private void reset() {
        mFirstPattern = null;
        mLockPatternView.clearPattern();
        mTvReset.setVisibility(View.GONE);
        showTip(getString(R.string.setting_gesture_draw), false);
    }

    private void showTip(String tip, boolean isError) {
        mTvTip.setText(tip);
        // Error tips use the red amount colour; normal tips use the main text colour.
        mTvTip.setTextColor(ContextCompat.getColor(mActivity, isError ? R.color.amount_red : R.color.tv_color_main_text));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            reset();
        }
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // The view is cleared on every drawing, whatever its outcome, so each attempt starts from
        // a blank grid.
        mLockPatternView.clearPattern();
        // A short drawing leaves mFirstPattern untouched, so during confirmation the first drawing
        // stays pending; for example, a 3-dot drawing shows the too-short tip with 4 filled in and
        // waits for another confirmation.
        if (pattern == null || pattern.size() < MIN_CELLS) {
            showTip(getString(R.string.setting_gesture_too_short, MIN_CELLS), true);
            return;
        }
        // Both rounds are compared as the strings LockPatternUtil builds from the cells, so only
        // the same cells in the same order match.
        String drawn = LockPatternUtil.patternToString(pattern);
        if (mFirstPattern == null) {
            mFirstPattern = drawn;
            mTvReset.setVisibility(View.VISIBLE);
            showTip(getString(R.string.setting_gesture_draw_again), false);
        } else if (mFirstPattern.equals(drawn)) {
            // Reached only when the confirmation string equals the first drawing; the pattern is
            // stored before the screen finishes.
            SPManager.getInstance().setPattern(drawn);
            ToastUtil.toast(getString(R.string.setting_gesture_set_success));
            setResult(RESULT_OK);
            finish();
        } else {
            // The confirmation differs: the user draws the first pattern again.
            mFirstPattern = null;
            // Hidden again because no first drawing is pending to discard.
            mTvReset.setVisibility(View.GONE);
            showTip(getString(R.string.setting_gesture_not_same), true);
        }
    }
}
