/*
 * Builds shared business UI pieces: header rows for picker lists that hand a value back to the
 * calling activity, exchange-rate input dialogs, document audit dialogs, product images, tag rows
 * and bill sharing. The two rate dialogs read the book's base currency code through FmtUtil, parse
 * the typed text with FmtUtil.parseDouble and report the result through a CustomRateListener. The
 * static mTimePickerView is the only state kept between calls, and only the dated rate dialog
 * writes it, replacing it on every tap of its date text.
 */
package cn.selvolix.commonbiz.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomRateListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.customlib.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 业务相关
 *
 *
 */

public class BizViewUtil {


    /**
     * Holds the picker most recently opened from setRateTimeDialog. Each tap on that dialog's date
     * text replaces it, and because it is static it stays referenced after the dialog closes.
     */
    public static TimePickerView mTimePickerView;

    /**
     * 选择相关界面的header
     * @param activity
     * @param adapter
     * @param pickType 0不展示，1选项为不选择，2选项为pickAllText
     * @param value 返回的value
     * @param pickAllText 选项文字
     */
    public static void addPickHead(final Activity activity, HeaderAndFooterRecyclerViewAdapter adapter, int pickType, final Serializable value, String pickAllText) {


        // pickType 0 adds no header at all. Any value other than 0, 1 or 2 still adds the header,
        // but tv_name keeps whatever text the layout gives it.
        if (pickType == 0) {
            return;
        }

        View viewTitle = ViewUtil.getContentView(activity, R.layout.head_pick_view);
        TextView mTvName = (TextView) viewTitle.findViewById(R.id.tv_name);

        switch (pickType) {
            case 1:
                mTvName.setText("不选择");
                break;
            case 2:
                mTvName.setText(pickAllText);
                break;
        }

        // Tapping the header ends the picker screen: value is returned under the extra key "data"
        // with RESULT_OK, and the activity finishes. A null value still produces a result, with a
        // null extra.
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("data", value);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });

        adapter.addHeaderView(viewTitle);
    }

    /**
     * 选择相关界面的header,不选择，
     * @param activity
     * @param adapter
     * @param value 返回的value
     * @param pickAllText 选项文字
     */
    public static void addPickHead(final Activity activity, HeaderAndFooterRecyclerViewAdapter adapter, final Serializable value, String pickAllText) {


        // This is the pickType 2 path without the type switch: the header is always added, with
        // pickAllText as its label and value returned under "data" when tapped.
        View viewTitle = ViewUtil.getContentView(activity, R.layout.head_pick_view);
        TextView mTvName = (TextView) viewTitle.findViewById(R.id.tv_name);

        mTvName.setText(pickAllText);

        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("data", value);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });

        adapter.addHeaderView(viewTitle);
    }


    /**
     * 设置汇率
     *
     * @param mActivity
     * @param currencyCode
     * @param listener
     */
    public static void setRateDialog(final Context mActivity, final View view, final String currencyCode, final CustomRateListener listener) {

        View viewDialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_rate_setting, null, false);

        final EditText mEtRate = (EditText) viewDialog.findViewById(R.id.et_rate);
        // NumInputFilter(8) limits what can be typed into the rate box; setRateTimeDialog uses the
        // same filter.
        mEtRate.setFilters(new InputFilter[]{new NumInputFilter(8)});
        final BuilderDialog dialog = new BuilderDialog.Builder(mActivity)
                .setContentView(viewDialog)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A blank box parses to 0 through FmtUtil.parseDouble, and commas are
                        // stripped first. So an empty entry is rejected for the base currency by
                        // the check below, but for any other currency it is reported as a rate of
                        // 0.
                        String data = mEtRate.getText().toString();
                        // The base currency must keep a rate of exactly 1. When currencyCode
                        // equals the book's base code, typing 1.5 only shows a toast and the
                        // listener is not called.
                        if (TextUtils.equals(currencyCode, FmtUtil.getBenBiCode()) && FmtUtil.parseDouble(data) != 1) {
                            //本币汇率只能为1
                            ToastUtil.customToast("本币汇率应为1");
                        } else {
                            // The listener receives the parsed rate, the view passed in, an empty
                            // date string and a fixed 1 as its last argument.
                            listener.onItemClick(FmtUtil.parseDouble(data), view, "", 1);
                        }
                    }
                })
                .create().setDialogStyle(Gravity.CENTER);
        TextView mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        // The title asks how many base-currency units one unit of currencyCode is worth; for
        // example, with codes A and B it reads 汇率（1A=?B）.
        mTvTitle.setText("汇率（1" + currencyCode + "=?" + FmtUtil.getBenBiCode() + "）");

        dialog.show();
    }

    /**
     * 设置汇率
     *
     * @param mActivity
     * @param CurrencyCode
     * @param listener
     */
    public static void setRateTimeDialog(final Context mActivity, final View view, final String CurrencyCode, final CustomRateListener listener) {

        // Unlike setRateDialog, this dialog also records when the rate applies. tv_data_dialog
        // starts at the current time and can be changed through a date-time picker, and its text
        // goes to the listener together with the rate.
        final View v = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_rate, null, false);
        final EditText mEtRate = (EditText) v.findViewById(R.id.et_rate_dialog);
        mEtRate.setFilters(new InputFilter[]{new NumInputFilter(8)});
        final BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setDialogType(2)
                .setContentView(v)
                .setTitle("设置汇率")
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextView tvData = (TextView) v.findViewById(R.id.tv_data_dialog);
                        String data = mEtRate.getText().toString();
                        // Only an empty box is rejected here; this dialog has no base-currency
                        // check.
                        if (TextUtils.isEmpty(data)) {
                            ToastUtil.customToast("请输入汇率");
                        } else {
                            // tvData is looked up at confirm time, so the listener gets the date
                            // text as it stands then, including any change made through the
                            // picker.
                            listener.onItemClick(FmtUtil.parseDouble(data), view, tvData.getText().toString(), 1);
                        }
                    }
                })
                .create().setDialogStyle(Gravity.CENTER);
        // These lookups go through the dialog rather than v. They depend on v being the dialog's
        // content view once create() has run.
        TextView mTvTitle = (TextView) mDialog.findViewById(R.id.tv_rate_dialog);
        mTvTitle.setText("汇率（1" + CurrencyCode + "=?" + FmtUtil.getBenBiCode() + "）");

        final TextView mTvData = (TextView) mDialog.findViewById(R.id.tv_data_dialog);
        // Defaults to the current moment, so confirming without touching the date still sends a
        // time.
        mTvData.setText(DateUtil.getTodayHHmmss());
        mTvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rate dialog is hidden while the picker is up and reshown when the picker closes;
                // the typed rate stays in the same EditText because the dialog is reused, not rebuilt.
                mDialog.dismiss();
                mTimePickerView = PickViewHelper.showYearMonthDayHHMMSS(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // The dialog is shown again before validation. A rejected future time
                        // therefore leaves the previous date text in place, and the user can tap
                        // again.
                        mDialog.show();
                        // The chosen time is compared with the device clock: a later moment is
                        // refused with a toast, and an equal or earlier one is written into the
                        // date text.
                        if (date.getTime() > System.currentTimeMillis()) {
                            ToastUtil.customToast("不能选择未来的时间！");
                        } else {
                            mTvData.setText(DateUtil.fmtDateYearMonthDayHHMMSS(date));
                        }
                    }
                });

                // Covers the picker closing without a selection. The dialog is shown again only if
                // onTimeSelect has not already shown it, so it is not shown twice.
                mTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                    }
                });

                mTimePickerView.show();
            }
        });

        mDialog.show();
    }

    /**
     * 显示通用单据审核对话框
     *
     * @param context
     * @param auditType 6*审核通过、7*审核不通过、8*撤销审核
     */
    public static BuilderDialog showAuditDialog(final Context context, String auditType, final CustomOnClickCallBack<String> callBack) {

        // Stays null for any auditType other than "6*", "7*" or "8*", so callers must handle a
        // null return. A null auditType throws at the first equals.
        BuilderDialog dialog = null;

        if (auditType.equals("6*") || auditType.equals("7*")) {
            //审核交易则有审核备注
            String title = auditType.equals("6*") ? context.getString(R.string.audit_pass) : context.getString(R.string.audit_no_pass);
            View view = ViewUtil.getContentView(context, R.layout.dialog_audit_remark);
            final EditTextWithDel etRemark = (EditTextWithDel) view.findViewById(R.id.et_remark);

            // The dialog is built with isAutoDismiss(false) and setCancelable(false) and then
            // returned, so the caller holds the handle it needs to close the dialog after the
            // callback.
            dialog = new BuilderDialog.Builder(context).setContentView(view)
                    .setTitle(title)
                    .isAutoDismiss(false)
                    .setCancelable(false)
                    .setDialogType(2)
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String remark = etRemark.getText().toString();
                            // Passing ("6*") accepts an empty remark. Rejecting ("7*") requires
                            // one: with an empty box it shows a toast and skips the callback.
                            if (auditType.equals("6*")) {
                                if (callBack != null) {
                                    callBack.callBack(remark);
                                }
                            } else {
                                if (TextUtils.isEmpty(remark)) {
                                    ToastUtil.toast(context.getString(R.string.tips_audit_remark_not_empty));
                                } else {
                                    if (callBack != null) {
                                        callBack.callBack(remark);
                                    }
                                }
                            }
                        }
                    }).create();
            dialog.show();
        } else if (auditType.equals("8*")) {
            //撤销审核
            dialog = DialogUtil.showTwo(context, context.getString(R.string.audit_revocation), context.getString(R.string.tips_audit_revocation), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callBack != null) {
                        callBack.callBack("");
                    }
                }
            });
        }

        return dialog;
    }

    public static void setProdIv(Context context, String imgUrl, ImageView img) {
        // An empty or null URL sets the default product icon directly. Otherwise the same icon is
        // passed to the loader twice, alongside the URL.
        if (TextUtils.isEmpty(imgUrl)) {
            img.setImageResource(R.drawable.icon_product_default);
        } else {
            ImageUtils.loadImage(context, imgUrl, R.drawable.icon_product_default, R.drawable.icon_product_default, img);
        }
    }

    public static void setTag(Activity activity, LinearLayout llLable, List<TagsBean> tagsBeen) {
        // A null or empty list adds nothing. Existing children of llLable are not removed, so a
        // second call on the same layout appends another set of tags.
        if (tagsBeen == null || tagsBeen.isEmpty()) return;
        for (int i = 0; i < tagsBeen.size(); i++) {
            llLable.addView(BizDataUtil.getTagsView(activity, tagsBeen.get(i)));
        }
    }

    public static void doShare(Context context, PermissionHelper helper, String orderType, String billNo, String url) {

        // The title joins the business-type name, the suffix 单 and the bill number; for example,
        // type name X and bill B001 give "X单 - B001". The current book's name is passed as the
        // second text.
        String shareTitle = BizTypeUtil.getNameFromBizType(orderType) + "单 - " + billNo;
        String shareBook = UserInfo.getInstance().getBook().getBookName();

        ShareUtil.share(context,
                helper,
                shareTitle,
                shareBook,
                R.drawable.ic_share_launcher, url);
    }
}
