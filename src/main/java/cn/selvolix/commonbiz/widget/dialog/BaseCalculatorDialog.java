/*
 * Runs a calculator in a bottom sheet that edits the amount shown in a TextView the caller
 * supplies. Each key press goes through onClick to a handler that appends to that text and updates
 * a parallel token list, with mLastInputstatus recording what kind of key came last. On equals,
 * the list is reduced in place: first multiply, divide and percent, then add and subtract, each
 * pass left to right, and a delayed Handler message writes the one value that remains. Call
 * setCaculatorView before show, since it looks up the views and creates the list that show fills.
 * Confirming parses the text, rejects values above maxAmount, notifies the listener and dismisses.
 */
package cn.selvolix.commonbiz.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnSureListener;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BaseBottomSheetDialog;
import cn.selvolix.customlib.widget.textview.AlphaImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseCalculatorDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Runs on the looper of the thread that builds the dialog and handles only SHOW_RESULT_DATA,
     * sent 300 ms after operator(). By then the reductions have left the result in item 0. The
     * text shows Java's double form, so 3×4 shows "12.0". clearScreen then keeps that value as the
     * only token and sets END, so a following digit starts a new expression and a following
     * operator continues from the result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_RESULT_DATA) {
                // A division by zero has already set ERROR and left the ∞ marker as the only
                // token, so this branch only shows a toast and keeps the expression with "=" on
                // screen.
                if (TextUtils.equals(infinite,mInputList.get(0).getInput()) ){
                    ToastUtil.customToast("输出结果为无穷，请重新输入！");
                }else {
                    double num = FmtUtil.parseDouble(mInputList.get(0).getInput());
                    // Results above maxAmount (1e12) are replaced by 0.0 in both the text and the
                    // token, so later keys carry on from zero rather than from the rejected value.
                    if (num > maxAmount){
                        ToastUtil.customToast("输出结果过大，请重新输入！");
                        num = 0.00;
                        mInputList.set(0, new InputItem(num + "", InputItem.InputType.DOUBLE_TYPE));
                    }
                    mShowInputTv.setText(num + "");
                    clearScreen(mInputList.get(0));
                }
            }
        }

        ;
    };
    // 显示计算结果的消息
    private static final int SHOW_RESULT_DATA = 1;
    /**
     * Status meaning the number being typed already has a decimal point. inputPoint ignores
     * further points while this is set, and it stays set across later digits until an operator is
     * entered.
     */
    private static final int INPUT_POINT = 0;
    // 记住上一次输入的类型，是数字还是加减乘除操作符
    private static final int INPUT_NUMBER = 1;
    /**
     * Status after an operator key. A second operator is ignored, and operator() refuses to
     * evaluate so that no operator is left without a right operand.
     */
    private static final int INPUT_OPERATOR = -1;
    // 计算结果提示类型
    private static final int END = -2;
    /**
     * Set by findHighOperator on a zero divisor. Like END, which clearScreen sets after a result,
     * it makes the next digit or point clear the expression first, and inputOperator ignores
     * operators while it holds.
     */
    private static final int ERROR = -3;
    /**
     * Token texts for division-by-zero results: nan for 0÷0 and infinite for any other dividend,
     * both stored with type ERROR.
     */
    private static final String nan = "NaN";

    private static final String infinite = "∞";
    // 上一次的输入是什么
    private int mLastInputstatus = 1;
    // 显示计算式和结果的textView
    private TextView mShowInputTv;
    // 运算式列队，数字与运算符依次排列
    private java.util.List<InputItem> mInputList;
    // C=清空按钮, DEL=清除,=结算按钮
    private TextView mEqualBtn, mCBtn, mAddBtn, mMultiplyBtn, mSubBtn, mDividebtn;
    private AlphaImageView mDelBtn;

    private TextView mZeroButton, mOnebtn, mTwoBtn, mThreeBtn, mFourBtn,
            mFiveBtn, mSixBtn, mSevenBtn, mEightBtn, mNineBtn, mPointtn;

    private TextView mPercent;

    private LinearLayout mLlBgCa;

    /**
     * Maps each key view to the string it appends. It is filled in initData, so inputNumber,
     * inputPoint and inputOperator get null for any view missing from it.
     */
    private HashMap<View, String> map;

    private TextView mTvSure;

    private AlphaImageView mIvDismiss;

    /**
     * Optional container that show scrolls so the amount field stays visible above the sheet;
     * setScrollAndSure scrolls it back to (0, 0) when the dialog closes.
     */
    private View mBgParent;

    private CustomOnSureListener mListener;

    /**
     * 设置最大值
     */
    private double maxAmount;

    /**
     * Only sets the layout; no views are looked up here. Because setCancelable(false) is set, the
     * back key does not close the dialog, so it closes only through the dismiss icon or the
     * confirm button.
     */
    public BaseCalculatorDialog(Context context) {
        super(context);
        // Upper limit checked both when a result is shown and when the amount is confirmed.
        maxAmount = 1000000000000.00;
        setContentView(R.layout.dialog_base_calculator);
        setCancelable(false);
    }

    /**
     * Has to run once before show: it binds the target field, looks up the keys, registers the
     * listeners and creates mInputList. Calling it again rebinds everything and starts a new,
     * empty token list.
     */
    public void setCaculatorView(TextView tvAmount, View bgParent) {
        mShowInputTv = tvAmount;
        mBgParent = bgParent;
        initView();
        initData();
    }

    public void addSureListener(CustomOnSureListener listener) {
        this.mListener = listener;
    }

    /**
     * Looks up views in the layout set by the constructor; the casts assume each id has the widget
     * type given here.
     */
    private void initView() {
        mLlBgCa = (LinearLayout) findViewById(R.id.ll_bg_ca);
        mCBtn = (TextView) findViewById(R.id.c_btn);
        mDelBtn = (AlphaImageView) findViewById(R.id.del_btn);
        mAddBtn = (TextView) findViewById(R.id.add_btn);
        mMultiplyBtn = (TextView) findViewById(R.id.multiply_btn);
        mDividebtn = (TextView) findViewById(R.id.divide_btn);

        // 数字按钮
        mZeroButton = (TextView) findViewById(R.id.zero_btn);
        mOnebtn = (TextView) findViewById(R.id.one_btn);
        mTwoBtn = (TextView) findViewById(R.id.two_btn);
        mThreeBtn = (TextView) findViewById(R.id.three_btn);
        mFourBtn = (TextView) findViewById(R.id.four_btn);
        mFiveBtn = (TextView) findViewById(R.id.five_btn);
        mSixBtn = (TextView) findViewById(R.id.six_btn);
        mSevenBtn = (TextView) findViewById(R.id.seven_btn);
        mEightBtn = (TextView) findViewById(R.id.eight_btn);
        mNineBtn = (TextView) findViewById(R.id.nine_btn);
        mPointtn = (TextView) findViewById(R.id.point_btn);
        // 等于
        mEqualBtn = (TextView) findViewById(R.id.equal_btn);
        mSubBtn = (TextView) findViewById(R.id.sub_btn);
        //百分号
        mPercent = (TextView) findViewById(R.id.percent);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvDismiss = (AlphaImageView) findViewById(R.id.iv_dismiss);
        setOnClickListener();
    }

    /**
     * Reuses the map if it already exists and overwrites its entries. It always creates a new
     * token list, which holds operands at even indices and operators at odd ones; the first
     * operand may be an empty string after a clear.
     */
    private void initData() {

        if (null == map) {
            map = new HashMap<View, String>();
        }
        map.put(mAddBtn, mContext.getResources().getString(R.string.cal_add));
        map.put(mMultiplyBtn,
                mContext.getResources().getString(R.string.cal_multply));
        map.put(mDividebtn,
                mContext.getResources().getString(R.string.cal_divide));
        map.put(mSubBtn, mContext.getResources().getString(R.string.cal_sub));
        map.put(mZeroButton,
                mContext.getResources().getString(R.string.cal_zero));
        map.put(mOnebtn, mContext.getResources().getString(R.string.cal_one));
        map.put(mTwoBtn, mContext.getResources().getString(R.string.cal_two));
        map.put(mThreeBtn,
                mContext.getResources().getString(R.string.cal_three));
        map.put(mFourBtn, mContext.getResources().getString(R.string.cal_four));
        map.put(mFiveBtn, mContext.getResources().getString(R.string.cal_five));
        map.put(mSixBtn, mContext.getResources().getString(R.string.cal_six));
        map.put(mSevenBtn,
                mContext.getResources().getString(R.string.cal_seven));
        map.put(mEightBtn,
                mContext.getResources().getString(R.string.cal_eight));
        map.put(mNineBtn, mContext.getResources().getString(R.string.cal_nine));
        map.put(mPointtn, mContext.getResources().getString(R.string.cal_point));
        map.put(mEqualBtn,
                mContext.getResources().getString(R.string.cal_equal));
        map.put(mPercent,
                mContext.getResources().getString(R.string.cal_percent));

        // 初始化运算集合
        mInputList = new ArrayList<InputItem>();
    }

    /**
     * 设置所有按钮的监听
     */
    private void setOnClickListener() {
        mCBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mMultiplyBtn.setOnClickListener(this);
        mDividebtn.setOnClickListener(this);
        mSubBtn.setOnClickListener(this);
        mZeroButton.setOnClickListener(this);
        mOnebtn.setOnClickListener(this);
        mTwoBtn.setOnClickListener(this);
        mThreeBtn.setOnClickListener(this);
        mFourBtn.setOnClickListener(this);
        mFiveBtn.setOnClickListener(this);
        mSixBtn.setOnClickListener(this);
        mSevenBtn.setOnClickListener(this);
        mEightBtn.setOnClickListener(this);
        mNineBtn.setOnClickListener(this);
        mPointtn.setOnClickListener(this);
        mEqualBtn.setOnClickListener(this);
        mPercent.setOnClickListener(this);
        mIvDismiss.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Every non-digit key registered in setOnClickListener is matched
     * before the final else, so only the ten digit keys reach inputNumber.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.c_btn) {
            clearAllScreen();
        } else if (id == R.id.del_btn) {
            back();
        } else if (id == R.id.point_btn) {
            inputPoint(v);
        } else if (id == R.id.equal_btn) {
            operator();
        } else if (id == R.id.add_btn || id == R.id.sub_btn || id == R.id.multiply_btn || id == R.id.divide_btn || id == R.id.percent) {
            inputOperator(v);
        } else if (id == R.id.iv_dismiss) {
            // With an empty field, the dialog closes without validation, though the listener is
            // still called. A non-empty field goes through sure(), so invalid text keeps the
            // dialog open.
            String on = mShowInputTv.getText().toString();
            if (TextUtils.isEmpty(on)) {
                setScrollAndSure();
                dismiss();
            } else {
                sure();
            }
        } else if (id == R.id.tv_sure) {
            sure();
        } else {
            inputNumber(v);
        }
    }

    /**
     * 确认回调
     */
    private void sure() {
        // The formatted string smb is written to the field only after the range check passes. The
        // listener, called in setScrollAndSure, therefore parses the formatted text, not the raw
        // one.
        String m = mShowInputTv.getText().toString();
        if (FmtUtil.isNumber(m)) {
            double nm = FmtUtil.parseDouble(m);
            String smb = FmtUtil.fmtAmount(nm);
            // A too-large amount leaves the field and the dialog as they are, so the user can edit
            // it.
            if (nm > maxAmount){
                ToastUtil.customToast("输入的金额过大！请重新输入！");
                return;
            }
            mShowInputTv.setText(smb);
            setScrollAndSure();
            dismiss();
        } else {
            ToastUtil.customToast("输入的金额不正确！");
        }
    }

    /**
     * Shared close path for sure() and the empty-field dismiss. It resets the parent scroll, then
     * passes the field and its parsed value to the listener, if one is set.
     */
    private void setScrollAndSure() {
        if (null != mBgParent) {
            mBgParent.scrollTo(0, 0);
        }
        if (null != mListener) {
            mListener.onCaculatorSureClick(mShowInputTv, FmtUtil.parseDouble(mShowInputTv.getText().toString()));
        }
    }

    /**
     * 现将上一个运算式用=拼完整，然后计算结果
     */
    private void operator() {
        // Refuses to evaluate after a result or an error, or when the expression ends with an
        // operator. That last guard keeps position + 1 valid in the two reduction passes.
        if (mLastInputstatus == END || mLastInputstatus == ERROR
                || mLastInputstatus == INPUT_OPERATOR) {
            return;
        }
        // A lone operand has nothing to compute, so "=" is not appended and no result message is
        // sent.
        if (mInputList.size() == 1) {
            return;
        }
        // 1.开启动画
        startAnim();
        // 现执行乘除法吧，默认第一个是数字
        findHighOperator(0);
        // multiply, divide and percent are reduced before add and subtract, which gives them
        // precedence. For example, tokens [2, +, 3, ×, 4] become [2, +, 12.0] and then [14.0]. A
        // zero divisor sets ERROR and replaces the list, so the add and subtract pass is skipped.
        if (mLastInputstatus != ERROR) {// 运算完乘除法后如果发现没结果，就不能执行加减法了
            findLowOperator(0);
        }

        // 延时300毫秒之后，更新textView中的结果
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW_RESULT_DATA),
                300);
    }

    /**
     * 在运算式后拼上等号并开启动画
     */
    private void startAnim() {
        // Appends "=" to the text before the reduction passes run, so the finished expression
        // animates during the 300 ms before the handler overwrites it with the result.
        mShowInputTv.setText(mShowInputTv.getText()
                + mContext.getResources().getString(R.string.cal_equal));

        Animation verticalRotateAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.screen_anim);
        mShowInputTv.startAnimation(verticalRotateAnim);

    }

    /**
     * 输入点
     */
    private void inputPoint(View v) {
        // While the current number already has a point, another point press is ignored.
        if (mLastInputstatus == INPUT_POINT)
            return;// 当前数字已有小数点，不再输入
        // After a result or an error, a point starts a new expression.
        if (mLastInputstatus == END || mLastInputstatus == ERROR) {
            clearInputScreen();
        }
        String inputItem = map.get(v);

        String input = mShowInputTv.getText().toString();
        // A point right after an operator shows as "0."; addInputList stores the matching "0."
        // token. For example, "5+" then a point gives the text "5+0." and the tokens [5, +, "0."].
        if (mLastInputstatus == INPUT_OPERATOR) {
            input += "0";
        }
        mShowInputTv.setText(input + inputItem);
        addInputList(INPUT_POINT, inputItem);

    }

    /**
     * 输入数字
     */
    private void inputNumber(View v) {
        // 1.判断上次什么来的
        if (mLastInputstatus == END || mLastInputstatus == ERROR) {
            // After a result or an error, a digit starts a new expression instead of appending to
            // the result.
            clearInputScreen();
        }

        // 当前用户点击的button对应的数字
        String inputItem = map.get(v);

        // 必须判断是否是0，是的话就先清掉0
        String numberInit = "0";
        // When the text is exactly "0", the digit replaces it, so pressing 7 shows "7", not "07".
        // The token side needs no such step because a clear leaves an empty first token.
        if (numberInit.equals(mShowInputTv.getText().toString())) {
            mShowInputTv.setText(inputItem);
        } else {
            mShowInputTv.setText(mShowInputTv.getText() + inputItem);
        }
        // addInputList either extends the last operand or, after an operator, adds a new one.
        addInputList(INPUT_NUMBER, inputItem);
    }

    /**
     * 输入运算符
     */
    private void inputOperator(View v) {
        // 1.判断上次什么来的
        if (mLastInputstatus == INPUT_OPERATOR || mLastInputstatus == ERROR)
            return;
        // After a result, the status becomes INPUT_NUMBER so the result token becomes the left
        // operand. For example, 14.0 then "+" gives the text "14.0+" and the tokens [14.0, +].
        if (mLastInputstatus == END) {
            mLastInputstatus = INPUT_NUMBER;
        }
        // 当前用户点击的button对应的运算符
        String inputItem = map.get(v);

        String inputInit = "0";
        // When the text is just "0", the first token may be an empty string, so it is replaced by
        // "0" (type 0, INT_TYPE) to give the operator a real left operand. The text becomes "0+".
        if (inputInit.equals(mShowInputTv.getText().toString())) {
            mShowInputTv.setText("0" + inputItem);
            // 显示为0时，第一个运算数就是0
            List<InputItem> list = mInputList;
            InputItem item = new InputItem("0", 0);
            list.set(0, item);

        } else {
            mShowInputTv.setText(mShowInputTv.getText() + inputItem);
        }

        // The operator always becomes its own token and sets INPUT_OPERATOR.
        addInputList(INPUT_OPERATOR, inputItem);
    }

    /**
     * 清除表达式
     */
    private void clearAllScreen() {
        // Resets the text to zero and the list to a single empty operand, clearing any END or
        // ERROR status.
        clearResultScreen();
        clearInputScreen();
    }

    /**
     * 清除结果显示区
     */
    private void clearResultScreen() {
    }

    /**
     * 回退到上一个字符，会出现三种情况： 1:数字-回退最后一个数字
     * 2:运算符-跨了一个回退，现在最后一个是最后一个输入的数字
     * 3:小数-回退一位小数位
     */
    private void back() {
        // After an error, the expression is reset first, so the text is a single zero and the else
        // branch below runs.
        if (mLastInputstatus == ERROR)
            clearInputScreen();
        String showInputText = mShowInputTv.getText().toString();
        // Removes one character from the text, then backList removes the same character from the
        // last token so the two stay in step.
        if (showInputText.length() > 1) {// 长度大于1退一位
            mShowInputTv.setText(showInputText.substring(0, showInputText
                    .length() - 1));
            // 重新列队-最后一位回退后跟之前列队情况对比
            backList();
        } else { // 表达式只有一位或为空时，就清屏
            // With one character or none, it shows zero and keeps one empty operand. Because
            // clearScreen sets END, the next digit clears the expression and replaces the zero.
            mShowInputTv.setText(mContext.getString(R.string.cal_zero));

            clearScreen(new InputItem("", InputItem.InputType.INT_TYPE));
        }

    }

    /**
     * 返回上一个列队情况
     */
    private void backList() {
        // Works on the last token; its type decides how the status is restored.
        InputItem item = mInputList.get(mInputList.size() - 1);
        // Integer operand: removing its last digit either leaves a shorter number (status
        // INPUT_NUMBER) or empties it. An empty token is removed, which leaves an operator last,
        // so the status becomes INPUT_OPERATOR.
        if (item.getType() == InputItem.InputType.INT_TYPE) {
            String backInput = item.getInput().substring(0,
                    item.getInput().length() - 1);
            if ("".equals(backInput)) {
                mInputList.remove(item);
                mLastInputstatus = INPUT_OPERATOR;
            } else {

                item.setInput(backInput);
                mLastInputstatus = INPUT_NUMBER;

            }
        } else if (item.getType() == InputItem.InputType.OPERATOR_TYPE) {
            // Removing an operator exposes the previous operand. An INT_TYPE operand restores
            // INPUT_NUMBER, and any other type restores INPUT_POINT.
            mInputList.remove(item);
            // 为了设置最后一位状态，决定不操作TextView了

            if (mInputList.get(mInputList.size() - 1).getType() == InputItem.InputType.INT_TYPE) {// 最后一个是数字
                mLastInputstatus = INPUT_NUMBER;
            } else {// 最后一个是小数
                mLastInputstatus = INPUT_POINT;
            }
        } else {
            // Decimal operand: if a point remains after the removal, INPUT_POINT stays; once the
            // point itself is removed, the status is INPUT_NUMBER. For example, "1.5" becomes "1."
            // (point), then "1" (number), though the type stays DOUBLE_TYPE.
            String backInput = item.getInput().substring(0,
                    item.getInput().length() - 1);
            if ("".equals(backInput)) {
                mInputList.remove(item);
                mLastInputstatus = INPUT_OPERATOR;
            } else if (backInput.contains(".")) {// 包含小数点,上一个字符是点的情况
                item.setInput(backInput);
                mLastInputstatus = INPUT_POINT;

            } else {
                item.setInput(backInput);
                mLastInputstatus = INPUT_NUMBER;
            }
        }
    }

    /**
     * 清除运算式显示区
     */
    private void clearInputScreen() {
        // Text back to zero, and the list back to one empty integer operand, so the first digit is
        // added to that token rather than creating a new one.
        mShowInputTv.setText(mContext.getResources().getString(
                R.string.cal_zero));

        mLastInputstatus = INPUT_NUMBER;
        mInputList.clear();
        mInputList.add(new InputItem("", InputItem.InputType.INT_TYPE));
    }

    @Override
    public void show() {
        // Each opening strips the field's text with FmtUtil.removeTs and seeds the list with that
        // text as the single operand, so editing continues from the existing amount.
        super.show();
        // Posted 500 ms later so the sheet is laid out before positions are read. The cast needs
        // the dialog's context to be an Activity.
        mCBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                Display display = ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay();
                display.getWidth();
                display.getHeight();

                int[] location = new int[2];
                mLlBgCa.getLocationOnScreen(location);
                int[] location2 = new int[2];
                mShowInputTv.getLocationOnScreen(location2);
                // Vertical distance on screen from the keypad container to the amount field. The
                // parent is scrolled by that distance plus a 100 px margin, and only when the sum
                // is positive.
                int m = location2[1] - location[1];
                int offset = 100;
                if (m + offset > 0) {
                    if (null != mBgParent) {
                        mBgParent.scrollTo(0, m + offset);
                    }
                }
            }
        }, 500);
        mShowInputTv.setText(FmtUtil.removeTs(mShowInputTv.getText().toString()));
        mLastInputstatus = INPUT_NUMBER;
        mInputList.clear();
        // Status INPUT_NUMBER lets digits extend this seeded operand.
        mInputList.add(new InputItem(mShowInputTv.getText().toString(), InputItem.InputType.INT_TYPE));
    }

    /**
     * 清除表达式
     *
     * @param inputItem 清除后保留的唯一一项
     */
    private void clearScreen(InputItem inputItem) {
        // Collapses the list to the single given token. ERROR is kept, so an error stays in force
        // until the next key clears it.
        if (mLastInputstatus != ERROR) {
            mLastInputstatus = END;
        }
        mInputList.clear();
        mInputList.add(inputItem);
    }

    /**
     * 找到所有的乘除法，并且计算。规则：相遇既算
     */
    public int findHighOperator(int startPosition) {
        // Needs an operand on both sides of each operator: operator() only calls this when the
        // list starts with an operand and does not end with an operator. Every path returns -1.
        if (mInputList.size() <= 1) {
            return -1;
        }
        if (startPosition < 0 || startPosition >= mInputList.size()) {
            return -1;
        }

        // Scans rightward for ×, ÷ or %. After one is reduced, the two removed items shift the
        // next operator into the same index, so the recursion restarts at position. For example,
        // with [a, ×, b, ÷, c], reducing at index 1 gives [r, ÷, c], and index 1 now holds ÷.
        int position = startPosition;
        while ((position) < mInputList.size()) {
            InputItem input = mInputList.get(position);
            if (mContext.getResources().getString(R.string.cal_divide).equals(
                    input.getInput())
                    || mContext.getResources().getString(R.string.cal_multply)
                            .equals(input.getInput())
                    || mContext.getResources().getString(R.string.cal_percent)
                            .equals(input.getInput())) {
                // 直接计算结果，并且将结果放入第一个数字位置
                // 拿到前后两个数字运算
                double left = 0.00;
                double right = 0.00;
                // The operand types choose the arithmetic. Two integers use plain double math and
                // stay INT_TYPE, one decimal gives DOUBLE_TYPE, and two decimals go through the
                // BigDecimal helpers.
                boolean leftInt = mInputList.get(position - 1).getType() == InputItem.InputType.INT_TYPE;
                boolean rightInt = mInputList.get(position + 1).getType() == InputItem.InputType.INT_TYPE;
                left = FmtUtil.parseDouble(mInputList
                        .get(position - 1).getInput());
                right = FmtUtil.parseDouble(mInputList
                        .get(position + 1).getInput());
                if (mContext.getResources().getString(R.string.cal_multply)
                        .equals(input.getInput())) {
                    if (leftInt && rightInt) {
                        mInputList.set(position - 1, new InputItem(
                                String.valueOf(left * right), InputItem.InputType.INT_TYPE));
                    } else if (leftInt || rightInt) {
                        mInputList.set(position - 1, new InputItem(
                                String.valueOf(left * right), InputItem.InputType.DOUBLE_TYPE));
                    } else {
                        // 两个都是小数时用BigDecimal计算
                        mInputList.set(position - 1, new InputItem(
                                String.valueOf(mul(left, right)), InputItem.InputType.DOUBLE_TYPE));
                    }
                } else if (mContext.getResources().getString(R.string.cal_percent)
                        .equals(input.getInput())) {
                    // Percent: a % b is a × b ÷ 100, so 20 % 300 gives 60 (20% of 300).
                    mInputList.set(position - 1, new InputItem(
                            String.valueOf(div(mul(left, right), 100.0)), InputItem.InputType.DOUBLE_TYPE));
                } else {
                    // 被除
                    if (0 == right) {
                        // 切换运行状态，这样下一次不会响应与监听
                        mLastInputstatus = ERROR;
                        // On a zero divisor, the whole expression is replaced by one ERROR token:
                        // nan for 0÷0 and infinite otherwise. Returning at once skips the rest of
                        // the list.
                        if (left == 0) {// 0/0模式没有结果，当分子为0时
                            clearScreen(new InputItem(nan, InputItem.InputType.ERROR));
                        } else {
                            clearScreen(new InputItem(infinite,
                                    InputItem.InputType.ERROR));

                        }
                        return -1;
                    }
                    if (leftInt && rightInt) {
                        // Integer division stays INT_TYPE only when it is exact. For example, 8÷2
                        // gives "4.0" as INT_TYPE, and 7÷2 gives "3.5" as DOUBLE_TYPE.
                        if (left%right != 0) {
                            mInputList.set(position - 1, new InputItem(String
                                    .valueOf(left / right), InputItem.InputType.DOUBLE_TYPE));
                        }else {
                            mInputList.set(position - 1, new InputItem(String
                                    .valueOf(left / right), InputItem.InputType.INT_TYPE));
                        }
                    } else if (leftInt || rightInt) {
                        mInputList.set(position - 1, new InputItem(String
                                .valueOf(left / right), InputItem.InputType.DOUBLE_TYPE));
                    } else {
                        // 两个都是小数时用BigDecimal计算
                        mInputList.set(position - 1, new InputItem(String
                                .valueOf(div(left, right)), InputItem.InputType.DOUBLE_TYPE));
                    }

                }
                // 删除操作符及右操作数
                mInputList.remove(position + 1);
                mInputList.remove(position);
                // The result now sits at position - 1 in place of the left operand.
                return findHighOperator(position);
            } else {
                position++;
                continue;
            }

        }
        return -1;
    }

    /**
     * 找到所有的加减法 并且计算。规则：相遇既算
     */
    public int findLowOperator(int startPosition) {
        // Runs after findHighOperator, so only + and − remain, and it uses the same neighbour
        // guarantees. Every path returns -1.
        if (mInputList.size() <= 1) {
            return -1;
        }
        if (startPosition < 0 || startPosition >= mInputList.size()) {
            return -1;
        }
        int position = startPosition;
        // Same left-to-right scan and in-place reduction as the high-precedence pass, so 10 − 3 +
        // 2 is computed as (10 − 3) + 2 = 9.0.
        while (position < mInputList.size()) {
            InputItem input = mInputList.get(position);
            if (mContext.getResources().getString(R.string.cal_sub).equals(
                    input.getInput())
                    || mContext.getResources().getString(R.string.cal_add)
                            .equals(input.getInput())) {

                // 直接计算结果，并且将结果放入第一个数字位置
                // 拿到前后两个数字运算
                double left = 0.00;
                double right = 0.00;
                boolean leftInt = mInputList.get(position - 1).getType() == InputItem.InputType.INT_TYPE;
                // 右操作数是整型还是带小数的浮点型
                boolean rightInt = mInputList.get(position + 1).getType() == InputItem.InputType.INT_TYPE;
                left = FmtUtil.parseDouble(mInputList
                        .get(position - 1).getInput());
                right = FmtUtil.parseDouble(mInputList
                        .get(position + 1).getInput());
                // Two decimal operands go through BigDecimal, so 0.1 + 0.2 gives 0.3 rather than
                // the plain double 0.30000000000000004.
                if (mContext.getResources().getString(R.string.cal_add).equals(
                        input.getInput())) {
                    if (leftInt && rightInt){
                        mInputList
                                .set(position - 1, new InputItem(String.valueOf(left
                                        + right), InputItem.InputType.INT_TYPE));
                    } else if (leftInt || rightInt) {
                        mInputList
                                .set(position - 1, new InputItem(String.valueOf(left
                                        + right), InputItem.InputType.DOUBLE_TYPE));
                    } else {
                        // 两个都是小数时用BigDecimal计算
                        mInputList
                                .set(position - 1, new InputItem(String.valueOf(add(left,
                                        right)), InputItem.InputType.DOUBLE_TYPE));
                    }

                } else {
                    // Subtraction uses the same type rule as addition: two integers stay INT_TYPE,
                    // and any decimal gives DOUBLE_TYPE.
                    if (leftInt && rightInt) {
                        mInputList.set(position - 1, new InputItem(String
                                .valueOf(left - right), InputItem.InputType.INT_TYPE));
                    } else if (leftInt || rightInt) {
                        mInputList.set(position - 1, new InputItem(String
                                .valueOf(left - right), InputItem.InputType.DOUBLE_TYPE));
                    } else {
                        // 两个都是小数时用BigDecimal计算
                        mInputList.set(position - 1, new InputItem(String
                                .valueOf(sub(left, right)), InputItem.InputType.DOUBLE_TYPE));
                    }
                }
                // 删除操作符及右操作数
                mInputList.remove(position + 1);
                mInputList.remove(position);
                // Recursion restarts at the same index, where the next operator now sits after the
                // removal.
                return findLowOperator(position);
            } else {
                position++;
                continue;
            }
        }
        return -1;
    }

    /**
     * 添加运算列队，确定当前是什么类型
     *
     * @param lastStatus 本次输入的类型
     * @param item 本次输入的字符
     */
    void addInputList(int lastStatus, String item) {
        // Combines the kind of key just pressed with the previous status to decide whether to
        // extend the last token or add a new one. It then records the new status.
        switch (lastStatus) {
        case INPUT_POINT:
            // A point right after an operator starts a new operand "0."; otherwise the point is
            // appended to the last operand, which becomes DOUBLE_TYPE.
            if (mLastInputstatus == INPUT_OPERATOR) {
                // 上一次输入的是运算符
                InputItem inputItem = new InputItem("0" + item,
                        InputItem.InputType.DOUBLE_TYPE);
                mInputList.add(inputItem);
                mLastInputstatus = INPUT_POINT;
            } else {
                // After a clear, the last token is the empty operand, so its text becomes just the
                // point.
                InputItem oldInputItem = mInputList.get(mInputList.size() - 1);
                String oldInput = oldInputItem.getInput();
                oldInputItem.setInput(oldInput + item);
                oldInputItem.setType(InputItem.InputType.DOUBLE_TYPE);
                mLastInputstatus = INPUT_POINT;
            }
            break;
        case INPUT_NUMBER:
            // Consecutive digits join into one operand. Callers clear END and ERROR before
            // calling, so those statuses never reach this switch.
            if (mLastInputstatus == INPUT_NUMBER) {
                // 上一次的数字和这次的数字拼起来
                InputItem oldInputItem = mInputList.get(mInputList.size() - 1);
                String oldInput = oldInputItem.getInput();
                oldInputItem.setInput(oldInput + item);
                oldInputItem.setType(InputItem.InputType.INT_TYPE);
                mLastInputstatus = INPUT_NUMBER;

            } else if (mLastInputstatus == INPUT_OPERATOR) {
                // 新增运算数
                InputItem inputItem = new InputItem(item, InputItem.InputType.INT_TYPE);
                // The first digit after an operator opens a new integer operand.
                mInputList.add(inputItem);
                mLastInputstatus = INPUT_NUMBER;

            } else if (mLastInputstatus == INPUT_POINT) {
                // 当前数字已有小数点
                InputItem oldInputItem = mInputList.get(mInputList.size() - 1);
                // Digits after a point extend the decimal operand and keep INPUT_POINT, so a
                // second point stays blocked.
                String oldInput = oldInputItem.getInput();
                oldInputItem.setInput(oldInput + item);
                oldInputItem.setType(InputItem.InputType.DOUBLE_TYPE);
                mLastInputstatus = INPUT_POINT;

            }
            break;
        case INPUT_OPERATOR:
            // Each operator is its own token; inputOperator has already blocked a second operator
            // in a row.
            InputItem inputItem = new InputItem(item, InputItem.InputType.OPERATOR_TYPE);
            mInputList.add(inputItem);
            mLastInputstatus = INPUT_OPERATOR;
            break;
        }
    }

    /**
     * Builds the BigDecimals from Double.toString so the shortest decimal form is used, not the
     * exact binary value. The quotient is rounded half-up to 10 decimal places, so 1 ÷ 3 gives
     * 0.3333333333. Callers check for a zero divisor before calling or pass 100.
     */
    public static Double div(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Exact decimal subtraction of the two printed values, converted back to double.
     */
    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Exact decimal addition of the two printed values, converted back to double.
     */
    public static Double add(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.add(b2).doubleValue();
    }

    /**
     * Exact decimal product of the two printed values, converted back to double; percent also uses
     * it before dividing by 100.
     */
    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.multiply(b2).doubleValue();
    }

    /**
     * One token of the expression: an operand's text, an operator symbol or an error marker,
     * tagged with an InputType code. addInputList and backList change the text and type in place.
     */
    public static class InputItem {
        private String input;
        private int type;

        public InputItem() {
        }

        public InputItem(String input, int type) {
            super();
            this.input = input;
            this.type = type;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "InputItem [input=" + input + ", type=" + type + "]";
        }


        /**
         * Type codes for tokens. INT_TYPE and DOUBLE_TYPE choose the arithmetic in the reduction
         * passes, and ERROR marks the nan and infinite results.
         */
        interface InputType {
            int INT_TYPE = 0;
            int DOUBLE_TYPE = 1;
            int OPERATOR_TYPE = 2;
            int ERROR = 3;
        }

    }

}
