/*
 * Implements an on-screen calculator keypad as a Fragment that builds a number from key presses
 * and chains the four basic operations, reporting every change to an onCalculateListener. Digit
 * and dot keys grow numberBuffer, the text of the operand being typed. Operator keys go through
 * make, which either moves the first operand into firstOperatNum or applies the pending mOperator
 * to firstOperatNum and the typed value, keeping the result as the new first operand. Each key's
 * tag decides its route in clickListener: String tags are characters, Operator tags are operators,
 * and null tags are handled by view id. The host must set the calculate listener before keys are
 * used, since display, allClear and make call it directly, and show and hide only toggle a
 * fragment already added to a FragmentManager.
 */
package cn.selvolix.commonbiz.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selvolix.commonbiz.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Calculator extends Fragment {
    private final String TAG = "Caculator";
    /**
     * Left operand of the pending operation, or the last result; null until an operator is pressed
     * after a typed number, and reset to null by allClear.
     */
    private Double firstOperatNum = null;
    private View layout;
    private onCalculateListener callback;
    private onEditCalculateListener tcallback;
    private onCalculatorShowListener showListener;
    private FragmentManager mFragmentManager;
    /**
     * Read from the "editMode" argument in onCreate; decides the okOrEqual label and whether the
     * save and close keys notify onEditCalculateListener.
     */
    Boolean editMode = false;
    /**
     * Characters typed for the current operand, e.g. "-12.5"; emptied whenever make consumes it,
     * and its decimals also steer format.
     */
    private StringBuffer numberBuffer = new StringBuffer();
    /**
     * Operator waiting to be applied to firstOperatNum when the next operator or "=" arrives.
     */
    private Operator mOperator = Operator.NONE;//Operator 操作类

    public View getLayout() {
        return layout;
    }

    public void setLayout(View layout) {
        this.layout = layout;
    }


    public StringBuffer getNumberBuffer() {
        return numberBuffer;
    }

    public void setNumberBuffer(StringBuffer numberBuffer) {
        this.numberBuffer = numberBuffer;
    }

    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    /**
     * Stores editMode in the fragment arguments so the flag survives re-creation and is read back
     * in onCreate before the keys are built.
     */
    public static Calculator newInstance(boolean editMode) {
        Calculator fragment = new Calculator();
        Bundle args = new Bundle();
        args.putBoolean("editMode", editMode);
        fragment.setArguments(args);
        return fragment;
    }

    //click listener，获取view对应的参数，类型
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Digit and dot keys carry String tags, operator keys carry Operator tags, and the
            // remaining keys have null tags and are matched by id below; one press may match more
            // than one branch.
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                inputCharactor((String) tag);
            }

            // okOrEqual acts by its label: "OK" hides the keypad, while "保存" applies a pending
            // Operator tag and, when an edit listener is set, reports onEdit and hides.
            if (view.getId() == R.id.okOrEqual) {
                Button btn = (Button) view;
                if (btn.getText().equals("OK")) {
                    //确定按钮
                    hide();
                } else if (btn.getText().equals("保存")) {
                    //保存按钮
                    if (tag instanceof Operator) {
                        inputOperator((Operator) tag);
                    }
                    if (tcallback != null) {
                        tcallback.onEdit();
                        hide();
                    }
                }
            }

            // Also runs for okOrEqual once changeKey has tagged it NONE. A non-NONE operator arms
            // okOrEqual with NONE so it will evaluate; NONE ("=") resets its tag to null.
            if (tag != null && tag instanceof Operator) {
                //点击是某一个operator
                inputOperator((Operator) tag);
                if (!tag.equals(Operator.NONE)) {
                    changeKey(R.id.okOrEqual, Operator.NONE);
                } else {
                    changeKey(R.id.okOrEqual, null);
                }
            }

            if (view.getId() == R.id.clear) {
                clear();
            }
            if (view.getId() == R.id.clearAll) {
                allClear();
            }
            // Close always hides; in edit mode it first reports onClose to the edit listener.
            if (view.getId() == R.id.close) {
                if (editMode) {
                    if (tcallback != null) {
                        tcallback.onClose();
                    }
                }
                hide();
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editMode stays false when the fragment was created without newInstance arguments.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean("editMode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout must be assigned before initKeyBoard, because initKey looks every key up in it.
        layout = inflater.inflate(R.layout.layout_caculator, null);
        initKeyBoard();
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener supplies the initial display; without one only a stack trace is printed as
        // a warning.
        if (callback != null) {
            callback.initial();
        } else {
            try {
                throw new Exception(getActivity() + ":Caculator is useless,because interface onDispay() was not implemeted!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initKeyBoard() {
        initKey(R.id.num0, "0");
        initKey(R.id.num1, "1");
        initKey(R.id.num2, "2");
        initKey(R.id.num3, "3");
        initKey(R.id.num4, "4");
        initKey(R.id.num5, "5");
        initKey(R.id.num6, "6");
        initKey(R.id.num7, "7");
        initKey(R.id.num8, "8");
        initKey(R.id.num9, "9");
        initKey(R.id.dot, ".");
        initKey(R.id.plus, Operator.PLUS);
        initKey(R.id.minus, Operator.MINUS);
        initKey(R.id.multi, Operator.MUTIPLE);
        initKey(R.id.division, Operator.DIVISION);
        initKey(R.id.equal, Operator.NONE);
        initKey(R.id.okOrEqual, null);
        initKey(R.id.clearAll, null);
        initKey(R.id.clear, null);
        initKey(R.id.close, null);

    }

    /**
     * Every key shares clickListener and gets its tag here; in edit mode okOrEqual is labelled
     * "保存" at this point.
     */
    private void initKey(int id, Object tag) {
        View v = layout.findViewById(id);
        if (editMode && id == R.id.okOrEqual) {
            Button btn = (Button) v;
            btn.setText("保存");
        }
        v.setOnClickListener(clickListener);
        v.setTag(tag);
    }

    /**
     * Replaces a key's tag and resets the label for the current mode, "保存" in edit mode and "OK"
     * otherwise; the view is cast to Button, so id must name a Button.
     */
    private void changeKey(int id, Object tag) {
        View v = layout.findViewById(id);
        v.setTag(tag);
        if (editMode) {
            Button btn = (Button) v;
            btn.setText("保存");
        } else {
            Button btn = (Button) v;
            btn.setText("OK");
        }
    }

    public void setOnCalculatorShowListener(onCalculatorShowListener listener) {
        showListener = listener;
    }

    public void setOnCalculateListener(onCalculateListener callback) {
        this.callback = callback;
    }

    public void setOnEditModeCalculateListener(onEditCalculateListener listener) {
        this.tcallback = listener;
    }

    /**
     * Returns quietly when detached; otherwise uses the set FragmentManager or the activity's
     * support manager, shows this fragment with the calculator animations while allowing state
     * loss, and reports true to the show listener.
     */
    public void show() {
        FragmentActivity fa = getActivity();
        if (fa == null) {
            return;
        }
        if (mFragmentManager == null) {
            mFragmentManager = getActivity().getSupportFragmentManager();
        }
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.show_cal, R.anim.hide_cal).show(this).
                commitAllowingStateLoss();
        if (showListener != null) {
            showListener.onCalculatorShow(true);
        }

    }

    /**
     * Mirrors show: hides this fragment with the same animation pair and reports false to the show
     * listener.
     */
    public void hide() {
        if (mFragmentManager == null) {
            mFragmentManager = getActivity().getSupportFragmentManager();
        }
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.show_cal, R.anim.hide_cal).hide(this).
                commitAllowingStateLoss();
        if (showListener != null) {
            showListener.onCalculatorShow(false);
        }
    }


    /**
     * Backspace: drops the last typed character and redisplays. A lone "-" left over shows as -0.0
     * because Double.valueOf cannot parse it, and an empty buffer shows 0.0. Example: "-5" becomes
     * "-" and shows -0.0.
     */
    private void clear() {
        if (numberBuffer != null && numberBuffer.length() > 0) {
            numberBuffer.deleteCharAt(numberBuffer.length() - 1);
            if (numberBuffer.toString().equals("-")) {
                display(-0.0);
            } else {
                display(numberBuffer.length() == 0 ? 0.0 : Double.valueOf(numberBuffer.toString()));
            }
        }
        // Once the buffer is empty, including when it already was, everything is reset, so
        // backspacing past the operand also drops firstOperatNum and the pending operator.
        if (numberBuffer.toString().equals("")) {
            allClear();
        }
    }

    /**
     * Asks the listener to show its initial value and forgets the left operand and pending
     * operator; numberBuffer is left as it is.
     */
    public void allClear() {
        callback.initial();
        firstOperatNum = null;
        mOperator = Operator.NONE;
    }

    /**
     * 是否已经输入小数点
     *
     * @return
     */
    private boolean isDotInput() {

        // A buffer such as "0." already counts as containing the dot.
        return numberBuffer.indexOf(".") != -1;

    }

    /**
     * 根据不同的操作符，进行最简单的计算
     *
     * @param oprate
     * @param firstOperatNum
     * @param secondOperatNum
     * @return
     */
    private Double doCaculate(Operator oprate, Double firstOperatNum, Double secondOperatNum) {
        // Returns null when either operand is missing. NONE passes the second operand through, so
        // "=" with no pending operation yields the number typed. Division by zero gives Infinity
        // or NaN by double arithmetic.
        if (firstOperatNum == null || secondOperatNum == null) {
            return null;
        }
        Double result = secondOperatNum;
        switch (oprate) {
            case PLUS: {
                result = firstOperatNum + secondOperatNum;
                break;
            }
            case MINUS: {
                result = firstOperatNum - secondOperatNum;
                break;
            }
            case MUTIPLE: {
                result = firstOperatNum * secondOperatNum;
                break;
            }
            case DIVISION: {
                result = firstOperatNum / secondOperatNum;
                break;
            }
            case NONE:
                break;
            default:
                result = 0.0;
                break;

        }
        return result;
    }

    /**
     * 进行实际的计算
     * <p>
     * 根据上一次操作符，以及上一次得到的数值，新的操作符，进行计算，并判断是否可显示出
     *
     * @param newOperation 新操作符
     */
    private void make(Operator newOperation) {
        // The pressed operator becomes pending before any check, so pressing "+" then "×" with
        // nothing typed just swaps the pending operator.
        Operator old = mOperator;
        mOperator = newOperation;
        // An empty buffer or a lone "-" parses to null, so nothing is calculated.
        if (numberOnDisPlay() == null) {
            return;
        } else {
            // First operand: it is moved out of the buffer, and no result is reported yet.
            if (firstOperatNum == null) {
                firstOperatNum = numberOnDisPlay();
                numberBuffer = new StringBuffer("");
                return;
            }
        }

        // Worked example: "12", "+", "3", "=" first stores 12, then applies the old PLUS to 12 and
        // 3, giving 15.0, which is reported and kept for a following operator.
        Double result = doCaculate(old, firstOperatNum, numberOnDisPlay());
        // The buffer is cleared first, so the result is not formatted with the last operand's
        // decimals.
        numberBuffer = new StringBuffer("");
        callback.onResult(roundHalfUp(result), format(result));

        firstOperatNum = result;
    }

    /**
     * 获取正在输入框显示的数字
     *
     * @return 正在输入的数字；若没有则为null.
     */
    private Double numberOnDisPlay() {
        try {
            // The NumberFormatException from an empty buffer or a lone "-" becomes null, the
            // "nothing typed" signal for make and appendNum.
            return Double.valueOf(numberBuffer.toString());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 向输入框添加字符
     *
     * @param charactor 0-9之间的数字
     */
    private void appendNum(String charactor) {
        // A leading "0" on an empty buffer is ignored while no operand is pending, so a first
        // number never starts with a redundant zero.
        if (charactor.equals("0")) {//容错
            if (numberOnDisPlay() == null && firstOperatNum == null) {
                return;
            }
        }
        // The candidate value includes the new digit; buffer "-" plus "5" parses as -5.
        Double num = Double.valueOf(numberBuffer.toString() + charactor);
        int number_max = 10;//mount to 2 dot
        if (num >= 0) {
            number_max = 10;//mount to 2 dot
        } else {
            number_max = 11;//minus  mount to 2 dot
        }
        // A digit is kept only if the value stays within ±9.9999999999E10, fewer than two decimals
        // are typed, and the buffer before appending is at most 10 characters, or 11 when negative
        // for the sign. Example: "3.14" already has two decimals, so another digit is dropped.
        if (num <= 9.9999999999E10 && num >= -9.9999999999E10 && getDotNum(numberBuffer) < 2 && numberBuffer.length() <= number_max) {
            numberBuffer.append(charactor);
        }
        // Runs even when the digit was rejected, so the current value is shown again.
        display(Double.valueOf(numberBuffer.toString()));
    }

    /**
     * 向输入框添加 小数点
     */
    private void appendDot() {
        // A second dot is ignored with no display update.
        if (isDotInput()) {
            return;
        } else {
            // An empty buffer or a lone "-" is treated as 0 for the sign check, and "0." is
            // appended instead of ".", so "-" becomes "-0.".
            String tmpStr = numberOnDisPlay() == null ? "0" : numberBuffer.toString();
            int number_max = 10;//mount to 2 dot
            if (Double.valueOf(tmpStr) >= 0) {
                number_max = 10;//mount to 2 dot
            } else {
                number_max = 11;//minus  mount to 2 dot
            }

            if (numberBuffer.toString().length() < number_max) {
                numberBuffer.append(numberOnDisPlay() == null ? "0." : ".");
            }
        }
        Double number = Double.valueOf(numberBuffer.toString());
        // Here the listener gets the parsed value unrounded; for example "2." yields 2.0 together
        // with text ending in ".".
        callback.onDisplay(format(number), number);
    }

    /**
     * 向输入框添加负号
     */
    private void appendMinus() {
        // Minus begins a negative number only at a fresh start, with nothing typed, no pending
        // operator and no left operand; the listener then sees "-" with 0.0.
        if (TextUtils.isEmpty(numberBuffer.toString()) && mOperator == Operator.NONE && firstOperatNum == null) {
            numberBuffer.append(Operator.MINUS.sign);
            callback.onDisplay("-", 0.0);
            return;
        }
        // Otherwise minus is a subtraction operator.
        make(Operator.MINUS);
    }

    /**
     * The text comes from format, and the value is rounded to two decimals by roundHalfUp.
     */
    private void display(Double number) {


        callback.onDisplay(format(number), roundHalfUp(number));
    }

    /**
     * 将数字以###,###,###,##0.00的格式展示
     *
     * @param d
     * @return
     */
    public String format(Double d) {
        // Uses the default-locale number format with groups of three digits.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.setGroupingSize(3);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        // The decimals shown follow what has been typed: "1.5" shows one decimal, and "1." keeps a
        // trailing dot. A result is formatted after the buffer is cleared, so it keeps its own
        // decimals.
        if (numberBuffer.indexOf(".") > 0) {
            // The difference is the count of characters after the dot plus one: "12.34" has length
            // 5 and the dot at 2, so 3 selects two decimals.
            if (numberBuffer.length() - numberBuffer.indexOf(".") == 2) {
                df.applyPattern("###,###,###,##0.0");
            } else if (numberBuffer.length() - numberBuffer.indexOf(".") == 3) {
                df.applyPattern("###,###,###,##0.00");
            } else if (numberBuffer.length() - numberBuffer.indexOf(".") == 4) {
                df.applyPattern("###,###,###,##0.000");
            } else if (numberBuffer.length() - numberBuffer.indexOf(".") == 1) {
                return df.format(d) + ".";
            }
        }

        return df.format(d);
    }

    public Double roundHalfUp(Double d) {
        // NaN and infinities, e.g. from division by zero, are returned unchanged because
        // BigDecimal cannot represent them.
        if (d.isNaN() || d.isInfinite()) {
            return d;
        }
        // Built from the exact binary value of the double, then scaled to two decimal places.
        return new BigDecimal(d.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 获得小数点后已经输入的位数
     *
     * @param num
     * @return index为-1时加1后为0
     */
    private int getDotNum(StringBuffer num) {
        String str = num.toString();
        // Counts characters after the first dot: "12.3" gives index 3 and length 4, so 1; no dot
        // gives 0.
        int index = str.indexOf(".") + 1;
        if (index == 0) {
            return 0;
        }
        return (str.length() - index);
    }


    /**
     * 按压了某个操作符
     *
     * @param operator（NONE "="，PLUS "+"，MINUS "-"，MULTIPLE "×"，DIVISION "/"）
     */
    private void inputOperator(Operator operator) {
        // Minus is routed separately because it can also start a negative number.
        if (operator == Operator.MINUS) {
            appendMinus();
        } else {
            make(operator);
        }
    }

    /**
     * 按压了某个数字
     *
     * @param charactor "0"-"9",和"."
     */
    private void inputCharactor(String charactor) {
        // The dot needs its own single-dot and "0." handling, apart from digits.
        if (charactor.equals(".")) {
            appendDot();
        } else {
            appendNum(charactor);
        }
    }

    /**
     * 操作符列表
     */
    private enum Operator {
        /**
         * sign is read only for MINUS, as the character put into numberBuffer for a negative
         * number.
         */
        NONE("="), PLUS("+"), MINUS("-"), MUTIPLE("×"), DIVISION("/");

        private String sign;

        Operator(String s) {
            sign = s;
        }
    }

    /**
     * Caculator回调，回调方法见{@link onCalculateListener}
     */
    public interface onCalculateListener {
        /**
         * 初始显示价格
         */
        void initial();

        /**
         * 输入结果之后，显示到与Caculator关联的控件上
         *
         * @param result    输入后得到的实际值
         * @param formatted 格式化后的结果，格式可见{@link Calculator#format(Double)}
         */
        void onResult(Double result, String formatted);

        /**
         * 输入价格是，显示到与Caculator关联的控件上
         *
         * @param formatted 格式化后的结果，格式可见 {@link Calculator#format(Double)}
         * @param inputed   实际输入的值
         */
        void onDisplay(String formatted, Double inputed);
    }

    /**
     * Empties the typed operand without touching firstOperatNum or the pending operator.
     */
    public void initNumberBuffer() {

        numberBuffer = new StringBuffer();
    }

    /**
     * Edit-mode listener: onEdit fires on the "保存" key, onClose on the close key.
     */
    public interface onEditCalculateListener {
        void onEdit();

        void onClose();
    }

    /**
     * Told true after show and false after hide.
     */
    public interface onCalculatorShowListener {
        void onCalculatorShow(boolean isShow);
    }
}
