/*
 * A Dialog whose nested Builder assembles one of five layouts: a caller-supplied view alone, that
 * view framed with one center button, framed with left and right buttons, centered with no
 * buttons, or a bottom list of options. Builder.create inflates the chosen layout, wires click
 * handlers to the stored listeners with optional auto-dismiss, shows or hides the title, and
 * copies the cancel flags and type into the one dialog made in the Builder constructor.
 * setDialogStyle places the window and reads the stored type to choose the bottom background, so
 * it belongs after create. show also serves as the IPopup entry point and does nothing for a
 * finishing Activity.
 */
package cn.selvolix.customlib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.common.IPopup;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ALL", "unused"})
public class BuilderDialog extends Dialog implements IPopup {

    public final static int DIALOG_TYPE_CUSTOM_VIEW = 0;//自定义弹出内容视图
    public final static int DIALOG_TYPE_ONE_BUTTON = 1;//自定义一个中间的按钮
    public final static int DIALOG_TYPE_TWO_BUTTON = 2;//自定义两个按钮
    public final static int DIALOG_TYPE_BOTTOM_LIST = 3;//底部列表样式

    // This is a dialog type, not a placement. It is distinct from Style.CENTER, which is
    // Gravity.CENTER (17).
    public final static int DIALOG_TYPE_CENTER = 4;//居中样式

    private final Context mContext;
    // Written only by Builder.create. A dialog constructed directly keeps 0, so
    // setDialogStyle(BOTTOM) gives it the rounded background.
    private int mDialogType;

    /**
     * 弹窗显示样式
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {Style.CENTER, Style.BOTTOM, Style.MATCH_PARENT})
    public @interface Style {
        // The value 1 stays apart from the Gravity-based values, CENTER (17) and BOTTOM (80), so
        // the switch in setDialogStyle can tell all three apart.
        int MATCH_PARENT = 1;//全屏 跟MATCH_PARENT保持一致
        int CENTER = Gravity.CENTER;
        int BOTTOM = Gravity.BOTTOM;
    }

    public BuilderDialog(Context context) {
        super(context, R.style.BuildDialogStyle);
        this.mContext = context;
    }

    // Lets a caller pick a different theme; Builder always uses the one-argument constructor and
    // therefore BuildDialogStyle.
    public BuilderDialog(Context mContext, int theme) {
        super(mContext, theme);
        this.mContext = mContext;
    }


    @Override
    public void showPopup() {
        show();
    }

    @Override
    public void show() {
        // Showing a dialog attached to a finishing Activity can fail with a bad window token, so
        // the call is dropped in that case. Non-Activity contexts are shown without this check.
        if (mContext instanceof android.app.Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void setPopupContentView(View contentView) {
        this.setContentView(contentView);
    }

    /**
     * 设置弹窗的显示位置
     *
     * @param dialogStyle 显示位置，取值见 Style
     */
    public BuilderDialog setDialogStyle(@Style int dialogStyle) {
        Window window = getWindow();

        // Any value other than the three Style constants matches no case and leaves the window
        // untouched, while the dialog is still returned for chaining.
        switch (dialogStyle) {
            // Width uses the display size in pixels: on a 1080-px-wide display it becomes
            // (int)(1080 * 0.8) = 864. Height wraps content, and gravity stays whatever the theme
            // set.
            case Gravity.CENTER:
                if (window != null) {
                    Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    attributes.width = (int) (point.x * 0.8);
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                }
                break;
            case Gravity.BOTTOM:
                if (window != null) {
                    window.setWindowAnimations(R.style.DialogFromBottom);
                    // Reads the type stored by Builder.create. List rows carry their own selector
                    // backgrounds, so the window is made transparent; every other type gets the
                    // rounded root shape.
                    if (mDialogType == DIALOG_TYPE_BOTTOM_LIST) {// 设置所有颜色属性为透明
                        window.setBackgroundDrawableResource(R.color.transparent);
                    } else {
                        window.setBackgroundDrawableResource(R.drawable.shape_dialog_root_bg);// 设置圆角窗口
                    }
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Docks the window to the bottom at full width with content-wrapping height;
                    // DialogFromBottom, set above, supplies the enter and exit animation.
                    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                }
                break;
            case Style.MATCH_PARENT:
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // A ColorDrawable built with no color is transparent, replacing the theme's
                    // window background.
                    window.setBackgroundDrawable(new ColorDrawable());
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Height is the screen height minus the status bar, e.g. 2340 - 80 = 2260 px.
                    // If the difference comes out as 0, MATCH_PARENT is used instead.
                    int screenHeight = SystemUtil.getScreenHeight(getContext()) - SystemUtil.getStatusBarHeight(getContext());
                    attributes.height = screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight;
                    window.setAttributes(attributes);
                }
                break;
        }
        return this;
    }

    /**
     * 设置Dialog的宽度
     *
     * @param percent 宽度占比屏幕比例
     */
    public BuilderDialog setDialogWidth(float percent) {
        // Unlike setDialogStyle(CENTER), this also clears the background to transparent and leaves
        // the height untouched. percent is a fraction: 0.9 on a 720-px display gives (int)(720 *
        // 0.9) = 648, whereas passing 90 would give 64800.
        Window window = getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            window.setBackgroundDrawableResource(R.color.transparent);
            Display defaultDisplay = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            Point point = new Point();
            defaultDisplay.getSize(point);
            params.width = (int) (point.x * percent);
            window.setAttributes(params);
        }
        return this;
    }

    /**
     * 自定义BuilderDialog <br />
     * 1. 宽度80%屏幕宽度:dialog.setDialogStyle(Gravity.CENTER)<br />
     * 2. 内容视图:dialog.setContentView(customView)<br />
     */
    public static class Builder {
        private Context mContext;
        /**
         * Created once in the constructor. Every create call reconfigures and returns this same
         * instance, so listeners always receive it as their dialog argument.
         */
        private BuilderDialog mDialog;
        /**
         * Two buttons is the default when setDialogType is never called.
         */
        private int dialogType = DIALOG_TYPE_TWO_BUTTON;

        private View contentView;
        private View rootView;
        /**
         * The frame inside the inflated layout that receives contentView; it is reassigned by each
         * framed type in create.
         */
        private FrameLayout mFlContent;

        /**
         * With this empty default the title view is hidden unless setTitle supplies text.
         */
        private CharSequence title = "";
        private CharSequence[] mItemsArr;
        private List<BuildDialogItem> mListBeans;

        private boolean canceledOnTouchOutside = true;//是否点击外部可取消
        private boolean cancelable = true;//是否可以取消(含点击外部和按back)
        private boolean isAutoDismiss = true;//是否自动关闭Dialog(默认点击按钮或item 选项时自动关闭)

        /**
         * A null or empty button string keeps the text defined in the layout.
         */
        private String btnLeftString;
        private CharSequence btnCenterString;
        private String btnRightString;
        private CustomOnItemClickListener mListener;//Item 选项点击事件

        public Builder(Context context) {
            this.mContext = context;
            this.mDialog = new BuilderDialog(context);
        }

        /**
         * 设置Dialog布局样式
         *
         * @param dialogType DIALOG_TYPE_CUSTOM_VIEW = 0;//自定义弹出内容视图
         *                   DIALOG_TYPE_ONE_BUTTON = 1;//自定义一个中间的按钮
         *                   DIALOG_TYPE_TWO_BUTTON = 2;//自定义两个按钮 (默认样式)
         *                   DIALOG_TYPE_BOTTOM_LIST = 3;//底部列表样式
         *                   DIALOG_TYPE_CENTER = 4;//居中样式(内容视图自定义)
         */
        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isAutoDismiss(boolean autoDismiss) {
            this.isAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setLeftString(String text) {
            btnLeftString = text;
            return this;
        }

        public Builder setCenterString(CharSequence text) {
            btnCenterString = text;
            return this;
        }

        public Builder setRightString(String text) {
            this.btnRightString = text;
            return this;
        }

        public Builder setConfirmClickListener(DialogInterface.OnClickListener onClickListener) {
            mOnConfirmClickListener = onClickListener;
            return this;
        }

        public Builder setCancelClickListener(DialogInterface.OnClickListener onClickListener) {
            mOnCancelClickListener = onClickListener;
            return this;
        }

        /**
         * These are public, so they can also be assigned directly. Click handlers read them at
         * click time, not when create runs, so later assignments still take effect; the same holds
         * for isAutoDismiss.
         */
        public DialogInterface.OnClickListener mOnConfirmClickListener;
        public DialogInterface.OnClickListener mOnCancelClickListener;

        public Builder setOnItemClickListener(CustomOnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 底部选项列表数据
         *
         * @param list
         */
        public Builder setItems(CharSequence[] list) {
            // If both setItems overloads are used, this array wins; see getBuildList.
            mItemsArr = list;
            return this;
        }

        /**
         * 底部选项列表数据
         *
         * @param mListBeans
         */
        public Builder setItems(List<BuildDialogItem> mListBeans) {
            this.mListBeans = mListBeans;
            return this;
        }

        /**
         * 内容视图
         *
         * @param contentView
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public BuilderDialog create() {
            // A dialogType matching no case sets no content and leaves rootView as it was, but the
            // title handling, cancel flags and type below are still applied.
            switch (dialogType) {
                // The confirm listener receives 12 as its which argument here, against 0 from the
                // two-button confirm, so one shared listener can tell the two apart.
                case DIALOG_TYPE_ONE_BUTTON:// 底部一个按钮的dialog
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_with_one_bt, null);
                    Button button = rootView.findViewById(R.id.bw_btn_center);
                    mFlContent = rootView.findViewById(R.id.fl_content);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnConfirmClickListener != null)
                                mOnConfirmClickListener.onClick(mDialog, 12);
                            if (isAutoDismiss)
                                mDialog.dismiss();
                        }
                    });
                    if (!TextUtils.isEmpty(btnCenterString))
                        button.setText(btnCenterString);
                    // 增加布局
                    if (contentView != null && contentView.getParent() instanceof ViewGroup)
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    // contentView must be set for the framed types, since a null child fails here.
                    // The detach just above lets the same view move out of a frame it joined in an
                    // earlier create.
                    mFlContent.addView(contentView);
                    mDialog.setContentView(rootView);
                    break;
                case DIALOG_TYPE_BOTTOM_LIST:// 底部列表样式
                    // The list layout is held in a local rather than in rootView, so the title
                    // handling after the switch skips it unless an earlier create left rootView
                    // set.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_bottom_list, null);
                    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel row calls cancel rather than dismiss, so an
                            // OnCancelListener on the dialog also fires. It closes the dialog
                            // whatever isAutoDismiss says.
                            mDialog.cancel();
                        }
                    });
                    recyclerView.addItemDecoration(new ItemDecoration(mContext, 1, R.color.divide_line));
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setNestedScrollingEnabled(true);
                    // The item list is resolved once here, so changing items later requires
                    // another create.
                    recyclerView.setAdapter(new BuildDialogListAdapter(mContext, getBuildList(mItemsArr, mListBeans), new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, View view, int what) {
                            // Auto-dismiss happens only when a listener is set; with no listener,
                            // tapping a row leaves the dialog open.
                            if (mListener != null) {
                                mListener.onItemClick(pos, view, what);
                                if (isAutoDismiss) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                    }));
                    mDialog.setContentView(view);
                    break;
                // The caller's view becomes the entire window content, with no frame, title or
                // buttons.
                case DIALOG_TYPE_CUSTOM_VIEW:
                    mDialog.setContentView(contentView);
                    break;
                case DIALOG_TYPE_TWO_BUTTON:// 底部两个按钮的dialog
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_with_two_bt, null);
                    Button btRight = rootView.findViewById(R.id.bw_btn_right);
                    btRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnConfirmClickListener != null)
                                mOnConfirmClickListener.onClick(mDialog, 0);
                            if (isAutoDismiss)
                                mDialog.dismiss();
                        }
                    });
                    Button btLeft = rootView.findViewById(R.id.btn_cancel);
                    btLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnCancelClickListener != null)
                                mOnCancelClickListener.onClick(mDialog, 0);
                            // The left button dismisses unconditionally, unlike the right one,
                            // which honours isAutoDismiss.
                            mDialog.dismiss();
                        }
                    });
                    if (!TextUtils.isEmpty(btnLeftString)) {
                        btLeft.setText(btnLeftString);
                    }
                    if (!TextUtils.isEmpty(btnRightString)) {
                        btRight.setText(btnRightString);
                    }
                    mFlContent = rootView.findViewById(R.id.fl_content);
                    // Detaches contentView from the frame of an earlier create on the same
                    // Builder before adding it again.
                    mFlContent.removeAllViews();
                    if (contentView != null && contentView.getParent() instanceof ViewGroup)
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    mFlContent.addView(contentView);
                    mDialog.setContentView(rootView);
                    break;
                case DIALOG_TYPE_CENTER:// 居中无底部按钮dialog
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_no_bt, null);
                    mFlContent = rootView.findViewById(R.id.fl_content);
                    if (contentView != null && contentView.getParent() instanceof ViewGroup)
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    mFlContent.addView(contentView);
                    mDialog.setContentView(rootView);
                    break;
            }
            // A non-empty title is shown; otherwise the title view is set to GONE so it takes no
            // space. Layouts without tv_title are left alone.
            if (!TextUtils.isEmpty(title) && rootView != null) {
                TextView tvTitle = rootView.findViewById(R.id.tv_title);
                if (tvTitle != null)
                    tvTitle.setText(title);
            } else {
                if (rootView != null) {
                    TextView tvTitle = rootView.findViewById(R.id.tv_title);
                    if (tvTitle != null)
                        tvTitle.setVisibility(View.GONE);
                }
            }
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            mDialog.setCancelable(cancelable);
            // Stored so setDialogStyle, called after create, can choose the bottom background.
            mDialog.mDialogType = dialogType;

            return mDialog;
        }


        /**
         * The array takes priority. Each entry becomes a name-only item with id -1, so {"Camera",
         * "Album"} yields two rows reported as positions 0 and 1. Otherwise beans is returned as
         * given, which is null if neither overload was called, so the list type needs one of them.
         */
        private List<BuildDialogItem> getBuildList(CharSequence[] str, List<BuildDialogItem> beans) {
            if (str != null) {
                List<BuildDialogItem> list = new ArrayList<>();
                for (CharSequence s : str) {
                    list.add(new BuildDialogItem(s.toString()));
                }
                return list;
            }
            return beans;
        }
    }
}
