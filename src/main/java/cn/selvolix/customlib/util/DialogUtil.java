/*
 * Builds and shows the app's prompt dialogs from a Context: message boxes with one centered button
 * or a left/right button pair, bottom item lists, a plain AlertDialog item list, an edit dialog
 * and a product evaluation dialog. Most overloads only fill in defaults and forward to the full
 * showOne or showTwo. Those defaults are the R.string.yes label for confirm, "取消" for the other
 * button, closing on outside touch and centered text. The full versions inflate
 * dialog_layout_content_text, put the message into tv_desc and configure a BuilderDialog. The show
 * methods call show() before returning, while getOneBuilderDialog, getTwoDialogBuilder and
 * getEditDialog return an unshown dialog. Several fixed prompts finish the host by casting the
 * Context to Activity.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.text.MessageFormat;
import java.util.List;

/**
 * Holds no state; every call inflates a new content view and builds a new dialog, so each call
 * opens its own separate dialog.
 */
public class DialogUtil {

    /**
     * 单个按钮提示框
     */
    public static BuilderDialog showOne(Context mContext, String title, String msg) {
        // Defaults: R.string.yes as button text, no click listener, closes on outside touch,
        // message centered.
        return showOne(mContext, title, msg, mContext.getString(R.string.yes), null, true, Gravity.CENTER);
    }

    public static BuilderDialog showOne(Context mContext, String title, String msg, DialogInterface.OnClickListener onClickListener) {

        return showOne(mContext, title, msg, mContext.getString(R.string.yes), onClickListener, true, Gravity.CENTER);
    }

    public static BuilderDialog showOne(Context mContext, CharSequence title, CharSequence msg, CharSequence btDesc, DialogInterface.OnClickListener onClickListener) {

        return showOne(mContext, title, msg, btDesc, onClickListener, true, Gravity.CENTER);
    }

    public static BuilderDialog showOne(Context mContext, CharSequence title, CharSequence msg, String btDesc) {

        return showOne(mContext, title, msg, btDesc, null, true, Gravity.CENTER);
    }

    /**
     * 两个按钮提示框
     */
    public static BuilderDialog showTwo(Context mContext, String title, String msg, DialogInterface.OnClickListener rightBtConfirmCallBack) {

        // The right button is labeled R.string.yes and gets the callback; the left button reads
        // "取消" and has no listener.
        return showTwo(mContext, title, msg, mContext.getString(R.string.yes), "取消", rightBtConfirmCallBack);
    }

    public static BuilderDialog showTwo(Context mContext, String title, String msg, DialogInterface.OnClickListener rightBtConfirmCallBack,int gravity) {

        // Same defaults as above, but gravity aligns only the message text; the dialog window
        // itself stays centered.
        return showTwo(mContext, title, msg, mContext.getString(R.string.yes), "取消", rightBtConfirmCallBack,null, true, gravity);
    }

    public static BuilderDialog showTwo(Context mContext, String title, CharSequence msg, String rightBtConfirmDesc,
                                        String leftBtCancelDesc, DialogInterface.OnClickListener btConfirmCallBack) {

        return showTwo(mContext, title, msg, rightBtConfirmDesc, leftBtCancelDesc, btConfirmCallBack, null, true, Gravity.CENTER);
    }

    public static BuilderDialog showTwo(Context mContext, String title, String msg,
                                        String rightBtDesc, String leftBtDesc,
                                        DialogInterface.OnClickListener btRightCallBack,
                                        DialogInterface.OnClickListener btLeftListener) {

        return showTwo(mContext, title, msg, rightBtDesc, leftBtDesc, btRightCallBack, btLeftListener, true, Gravity.CENTER);
    }

    /**
     * Returns nothing, so the caller gets no handle to dismiss this dialog later.
     */
    public static void showTwo(Context mContext, String title, String msg, DialogInterface.OnClickListener btRightCallBack, DialogInterface.OnClickListener btLeftListener) {
        showTwo(mContext, title, msg, mContext.getString(R.string.yes), "取消", btRightCallBack, btLeftListener,true,Gravity.CENTER);
    }

    public static void showTwo(Context mContext, String title, String msg,
                               DialogInterface.OnClickListener btRightCallBack, DialogInterface.OnClickListener btLeftListener,int gravity) {

        showTwo(mContext, title, msg, mContext.getString(R.string.yes), "取消", btRightCallBack, btLeftListener,true,gravity);
    }


    /**
     * Uses the platform AlertDialog rather than BuilderDialog; the click listener receives the
     * index of the tapped entry in item.
     */
    public static void show(Context mContext, String title, CharSequence[] item, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null title stays null, so the dialog shows no title; otherwise the title is colored
        // with tv_color_main_text through MultiTextStyleUtil.
        builder.setTitle(title==null?null: new MultiTextStyleUtil().createMultiStyleWithId(mContext, title, R.color.tv_color_main_text).create());
        builder.setItems(item, onClickListener);
        AlertDialog alertDialog1 = builder.create();
        alertDialog1.show();
    }

    public static BuilderDialog showOne(Context mContext, CharSequence title, CharSequence desc, CharSequence centerBtDesc,
                                        DialogInterface.OnClickListener centerBtCallBack, boolean isCanceledOnTouchOutside, int gravity) {

        // TextUtils.isEmpty treats null as empty, so a null or empty desc is passed on as "".
        BuilderDialog builder = getOneBuilderDialog(mContext, title, TextUtils.isEmpty(desc) ? "" : desc, centerBtDesc,
                centerBtCallBack, isCanceledOnTouchOutside, gravity);
        builder.show();

        return builder;
    }

    public static BuilderDialog getOneBuilderDialog(Context mContext, CharSequence title, CharSequence desc, CharSequence centerBtDesc,
                                                    DialogInterface.OnClickListener centerBtCallBack, boolean isCanceledOnTouchOutside, int gravity) {
        // gravity applies to tv_desc only; setDialogStyle(Gravity.CENTER) below keeps the window
        // centered whatever gravity is passed.
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView textView = contentView.findViewById(R.id.tv_desc);
        textView.setText(desc);
        textView.setGravity(gravity);

        // Type 1 is paired with setCenterString, so the single button text and centerBtCallBack go
        // to the center button.
        BuilderDialog builder = new BuilderDialog.Builder(mContext).setDialogType(1)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setCenterString(centerBtDesc)
                .setConfirmClickListener(centerBtCallBack)
                .create().setDialogStyle(Gravity.CENTER);
        return builder;
    }

    public static BuilderDialog showTwo(Context mContext, String title, CharSequence desc, String rightBtConfirmDesc,
                                        String leftBtCancelDesc, DialogInterface.OnClickListener rightBtConfirmCallBack,
                                        DialogInterface.OnClickListener leftBtCancelCallBack, boolean isCanceledOnTouchOutside, int gravity) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView textView = contentView.findViewById(R.id.tv_desc);
        textView.setText(desc);
        textView.setGravity(gravity);

        // getTwoDialogBuilder inflates and fills its own content view from desc and gravity, and
        // that view is the one the shown dialog uses.
        BuilderDialog builderDialog = getTwoDialogBuilder(mContext, title, desc, rightBtConfirmDesc,
                leftBtCancelDesc, rightBtConfirmCallBack, leftBtCancelCallBack, isCanceledOnTouchOutside, gravity);
        builderDialog.show();
        return builderDialog;
    }

    public static BuilderDialog getTwoDialogBuilder(Context mContext, String title, CharSequence desc, String rightBtConfirmDesc,
                                                    String leftBtCancelDesc, DialogInterface.OnClickListener rightBtConfirmCallBack,
                                                    DialogInterface.OnClickListener leftBtCancelCallBack, boolean isCanceledOnTouchOutside, int gravity) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView textView = contentView.findViewById(R.id.tv_desc);
        textView.setText(desc);
        textView.setGravity(gravity);

        // The right string pairs with the confirm listener and the left string with the cancel
        // listener; null listeners are passed to BuilderDialog as they are.
        BuilderDialog builder = new BuilderDialog.Builder(mContext).setDialogType(2)
                .setTitle(title)
                .setContentView(contentView)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setRightString(rightBtConfirmDesc)
                .setLeftString(leftBtCancelDesc)
                .setConfirmClickListener(rightBtConfirmCallBack)
                .setCancelClickListener(leftBtCancelCallBack)
                .create().setDialogStyle(Gravity.CENTER);
        return builder;
    }

    public static BuilderDialog show(Context mContext, CharSequence[] item, CustomOnItemClickListener onClickListener) {
        // Null or empty items return null and show nothing, so callers must null-check the result.
        if (item == null || item.length == 0) {
            return null;
        }

        // Item lists are placed at the bottom of the screen, unlike the centered message dialogs.
        BuilderDialog builder = new BuilderDialog.Builder(mContext).setDialogType(3)
                .setItems(item)
                .setOnItemClickListener(onClickListener)
                .create()
                .setDialogStyle(Gravity.BOTTOM);
        builder.show();

        return builder;
    }

    /**
     * Same as the array version, but takes BuildDialogItem entries.
     */
    public static BuilderDialog show(Context mContext, List<BuildDialogItem> item, CustomOnItemClickListener onClickListener) {
        if (item == null || item.size() == 0) {
            return null;
        }

        BuilderDialog builder = new BuilderDialog.Builder(mContext).setDialogType(3)
                .setItems(item)
                .setOnItemClickListener(onClickListener)
                .create()
                .setDialogStyle(Gravity.BOTTOM);
        builder.show();

        return builder;
    }

    public static void show(Context mContext, CharSequence[] item,
                            DialogInterface.OnClickListener onClickListener) {

        // Forwards with a null title, so the list has no title.
        show(mContext, null, item, onClickListener);

    }

    public static void showNoAuthority(final Context mContext) {
        // Goes through show(Context, String, String, String), giving one centered "关闭" button
        // whose listener runs no code.
        show(mContext, "提示", "您没有此功能的权限，请联系\n主用户帮您开通。", "关闭");
    }

    /**
     * 默认居中显示
     */
    public static BuilderDialog show(Context mContext, String title, String desc, String confirmDesc) {
        // A listener with an empty body is passed instead of null, so tapping the button runs no
        // caller code.
        return showOne(mContext, title, desc, confirmDesc, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }, true, Gravity.CENTER);
    }

    public static void show(final Context mContext, String desc) {
        showOne(mContext, ViewUtil.getString(R.string.tips), desc);
    }

    public static BuilderDialog show(final Context mContext, String desc, int gravity) {
        // Passes "" as the button text and no listener; gravity affects only the message text.
        return showOne(mContext, ViewUtil.getString(R.string.tips), desc, "", null, true, gravity);
    }

    public static void showSetAppPermission(final Activity activity) {

        // The right button opens the permission settings screen; the left "取消" button has no
        // listener.
        showTwo(activity, ViewUtil.getString(R.string.system_tips), "进入权限设置后打开相关授权，就可以正常使用了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // jumpPermissionIntent can return null, and startActivity is only called with a
                // non-null Intent.
                Intent intent = SystemUtil.jumpPermissionIntent(activity);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    public static void showSetAppPermission(final Activity activity, DialogInterface.OnClickListener confirmOnClick) {

        // Same prompt, but the caller decides what the confirm button does.
        showTwo(activity, ViewUtil.getString(R.string.system_tips), "进入权限设置后打开相关授权，就可以正常使用了", confirmOnClick);
    }

    public static BuilderDialog getEditDialog(Context mContext, String title, String desc,
                                              DialogInterface.OnClickListener confirmOnClick,
                                              DialogInterface.OnClickListener cancelClick) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_edit);
        TextView textView = contentView.findViewById(R.id.tv_edit_name);
        // An empty or null desc hides tv_edit_name with GONE so it takes no space; otherwise the
        // text is shown.
        if (TextUtils.isEmpty(desc)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(desc);
        }
        // Returned unshown with isAutoDismiss(false), so calling show() is up to the caller.
        return new BuilderDialog.Builder(mContext).setDialogType(2)
                .setContentView(contentView)
                .setTitle(title)
                .isAutoDismiss(false)
                .setConfirmClickListener(confirmOnClick)
                .setCancelClickListener(cancelClick).create().setDialogStyle(Gravity.CENTER);
    }

    public static void showRequestError(final Context mContext, String desc) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_layout_content_text);
        TextView textView = contentView.findViewById(R.id.tv_desc);
        // A null or empty desc is shown as "未知错误".
        textView.setText(TextUtils.isEmpty(desc) ? "未知错误" : desc);
        textView.setGravity(Gravity.CENTER);

        // With setCanceledOnTouchOutside(false) and setCancelable(false), the single button is the
        // way out, and it finishes the host; mContext must be an Activity for that cast.
        BuilderDialog builder = new BuilderDialog.Builder(mContext).setDialogType(1)
                .setTitle(ViewUtil.getString(R.string.tips))
                .setContentView(contentView)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setCenterString(mContext.getString(R.string.yes))
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                })
                .create()
                .setDialogStyle(Gravity.CENTER);
        builder.show();
    }

    /**
     * 产品评价提示框
     */
    public static AlertDialog showEvaluationDialog(Context mContext,
                                                   final View.OnClickListener btnConfirm , final View.OnClickListener btnCancel) {

        // dlg is created first because the three click handlers below capture it to dismiss it;
        // setCancelable(false) keeps the back key from closing it.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(false).setIcon(null).setTitle(null).create();
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_pop_evaluation);

        contentView.findViewById(R.id.bw_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs before dismiss, and both happen only when btnCancel
                // is non-null; with a null btnCancel this button does nothing.
                if (btnCancel != null) {
                    btnCancel.onClick(v);
                    dlg.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.bw_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule on the confirm side: with a null btnConfirm a tap has no effect.
                if (btnConfirm != null) {
                    btnConfirm.onClick(v);
                    dlg.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reuses btnCancel, so it behaves exactly like the left button.
                if (btnCancel != null) {
                    btnCancel.onClick(v);
                    dlg.dismiss();
                }
            }
        });
        // The content view is set after the handlers are wired and before show(), so it is in
        // place when the dialog first appears.
        dlg.setView(contentView);
        dlg.show();
        return dlg;
    }

    /**
     * 短信服务返回提示框
     */
    public static void showIfBack(final Context mContext) {

        // Argument order puts "等待" on the right button with an empty listener, and the
        // R.string.yes label on the left button, whose listener finishes the host; mContext must
        // be an Activity for the cast.
        showTwo(mContext, mContext.getString(R.string.tips), "验证码短信可能略有延迟，确定返回并重新开始？",
                "等待", mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                });
    }

    public static void showIfCancel(final Context mContext) {
        // Same layout as showIfBack: the right "取消" button runs nothing and the left R.string.yes
        // button finishes the host Activity.
        showTwo(mContext, mContext.getString(R.string.tips), "只差一步注册就成功咯，确定要返回吗？",
                "取消", mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                });
    }

    public static void showSettingDelTip(Context mContext, DialogInterface.OnClickListener onDelClick) {
        // The right R.string.yes button runs onDelClick; the left "取消" button has no listener.
        showTwo(mContext, mContext.getString(R.string.tips), mContext.getString(R.string.delete_confirm), onDelClick);
    }

    public static void showSettingDelTip(Context mContext, String name, DialogInterface.OnClickListener onDelClick) {
        // MessageFormat joins the prefix and name, so the name "账户" gives "确认删除该账户"; a null name
        // is rendered as the text "null".
        showTwo(mContext, mContext.getString(R.string.tips), MessageFormat.format("{0}{1}", "确认删除该", name), onDelClick);
    }

    public static void showVipExpireDialog(final Context mContext) {

        // Outside touch does not close it and the message is left-aligned; the left "取消" button
        // has no listener.
        showTwo(mContext,ViewUtil.getString(R.string.tips),
                "      您的套餐已经到期，目前只能看账不能记账。  请及时续费，以免耽误使用。",

                "立即续费", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The right "立即续费" button opens the route "/pay/PackageVersionActivity"
                        // through ARouterHub.
                        ARouterHub.Utils.toActivity(mContext, "/pay/PackageVersionActivity");
                    }
                },
                null,false,Gravity.LEFT);
    }

    public static void showNetWorkError(final Context mContext,DialogInterface.OnClickListener rerTry){
        // Skips the dialog when there is no context or AppUtil reports its activity as finished.
        if (mContext==null||AppUtil.activityFinished(mContext)){
            return;
        }
        // The right "重试" button runs rerTry; outside touch is disabled, so the user must pick a
        // button.
        showTwo(mContext, ViewUtil.getString(R.string.tips), ViewUtil.getString(R.string.network_error_please_retry),
                "重试", "关闭", rerTry, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The left "关闭" button finishes the host only when it is an Activity; for
                        // any other Context it does nothing.
                        if (mContext instanceof Activity){
                            ((Activity) mContext).finish();
                        }
                    }
                },false, Gravity.CENTER);
    }

}
