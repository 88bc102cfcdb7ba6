/*
 * Attaches a Calculator fragment to the container_calculator view and mirrors its output into
 * tvMoney: "0" on reset, the running expression while typing, and the final display text on a
 * result. The calculator is added, hidden, in initEvent only when a subclass has set tvMoney by
 * then. A touch down outside both tvMoney and the calculator's view hides it, and Back hides a
 * visible calculator before doing the normal back action.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.widget.Calculator;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.imagepick.BaseAttachmentActivity;

/**
 * 带有计算器的Activity基类，计算器直接输出到TextView上（该类已过期）
 */
@Deprecated
public class BaseCalculatorActivity<P extends BasePresenter> extends BaseAttachmentActivity<P> {

    /**
     * Receives all calculator text and is also one of the two areas where a touch keeps the
     * calculator open.
     */
    protected TextView tvMoney;
    /**
     * Stays null until one of the add methods runs; touch and Back handling check for null before
     * using it.
     */
    protected Calculator calculator;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //添加计算器
        if (tvMoney != null) {
            addCalculatorNotShow();
            tvMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Adds the calculator hidden, then shows it 10 ms later so the asynchronous commit has a
     * chance to run first; the show is skipped if the activity is finishing.
     */
    public void addCalculator() {
        calculator = new Calculator();
        calculator.setmFragmentManager(getSupportFragmentManager());
        calculator.setOnCalculateListener(new Calculator.onCalculateListener() {
            @Override
            public void initial() {
                // A reset clears both the displayed text and the calculator's own number buffer,
                // so the two start again in step.
                tvMoney.setText("0");
                if (calculator != null) {
                    calculator.initNumberBuffer();
                }
            }

            @Override
            public void onDisplay(String procedure, Double result) {
                tvMoney.setText(procedure);
            }

            @Override
            public void onResult(Double result, String display) {
                tvMoney.setText(display);
            }
        });
        // Replace and hide in one transaction, so the fragment is in place but never drawn until
        // show is called.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_calculator, calculator)
                .hide(calculator).commitAllowingStateLoss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    calculator.show();
            }
        }, 10);
    }

    /**
     * Same wiring as addCalculator, but the calculator is left hidden.
     */
    public void addCalculatorNotShow() {
        calculator = new Calculator();
        calculator.setmFragmentManager(getSupportFragmentManager());
        calculator.setOnCalculateListener(new Calculator.onCalculateListener() {
            @Override
            public void initial() {
                tvMoney.setText("0");
                if (calculator != null) {
                    calculator.initNumberBuffer();
                }
            }

            @Override
            public void onDisplay(String procedure, Double result) {
                tvMoney.setText(procedure);
            }

            @Override
            public void onResult(Double result, String display) {
                tvMoney.setText(display);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container_calculator, calculator)
                .hide(calculator).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int Ax = (int) ev.getX();
        int Ay = (int) ev.getY();
        // Only the start of a touch is checked, so a drag that begins inside tvMoney or the
        // calculator never hides it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (calculator != null && !isViewTouched(tvMoney, Ax, Ay) && !isViewTouched(calculator.getView(), Ax, Ay)) {
                calculator.hide();
            }
        }
        // The event is always passed on, so the touch still reaches its view after the calculator
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Bounds are inclusive on all edges: a view at (100, 200) sized 50 by 40 counts x from 100 to
     * 150 and y from 200 to 240.
     */
    public boolean isViewTouched(View screenPosition, int Ax, int Ay) {
        // 获取该布局在屏幕上的左上角的位置
        int[] location = new int[2];
        screenPosition.getLocationOnScreen(location);

        int Bw = screenPosition.getWidth();
        int Bh = screenPosition.getHeight();

        int BxLeft = location[0];
        int ByTop = location[1];
        int BxRync = location[0] + Bw;
        int ByBottom = location[1] + Bh;

        return (Ay >= ByTop && Ay <= ByBottom && Ax >= BxLeft && Ax <= BxRync);
    }

    @Override
    public void onBackPressed() {
        if (calculator != null && !calculator.isHidden()) {
            calculator.hide();
        } else {
            super.onBackPressed();
        }
    }
}
