/*
 * Decides whether to ask the user to rate the app and, if so, builds a three-choice dialog for the
 * home popup queue. The decision checks stored per-user values in order: the first load time,
 * whether the user has already commented, and when they last refused. Any check that fails ends
 * with a no-argument addPopup. The choices write those same values, so later calls read what an
 * earlier dialog stored. Every choice calls showNextPopup to advance the queue.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

public class UserCommentGuidePopup {
    private PopupWindowManager mPopupWindowManager;

    public UserCommentGuidePopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    public void showPopup(final Context context, int priority) {
        String loadTime = SpUtil.getUserValue(SpUtil.Key.loadDate);
        // On the first run, the current time is recorded as the start of the waiting period and
        // nothing is shown.
        if (TextUtils.isEmpty(loadTime)) {
            SpUtil.putUserKeyValue(SpUtil.Key.loadDate, "" + System.currentTimeMillis());
            mPopupWindowManager.addPopup();
            return;
        }
        // Stored values are millisecond timestamps written by this class; Long.parseLong throws
        // NumberFormatException on any other text. Example: a load date 10 days ago gives 10,
        // which is below 14, so no dialog yet.
        int daysBetween = DateUtil.daysBetween(Long.parseLong(SpUtil.getUserValue(
                SpUtil.Key.loadDate)), System.currentTimeMillis());
        if (daysBetween < 14) {
            mPopupWindowManager.addPopup();
            return;
        }
        // Once the marker "isCommend" is stored, every later call returns here without building
        // the prompt.
        if (TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.isCommend), "isCommend")) {
            mPopupWindowManager.addPopup();
            return;
        }
        if (!TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.refuseDate))) {
            // A refusal pauses the prompt for 30 days. At 29 days it still returns early; at 30 or
            // more it goes on to build the dialog.
            int refuseInterval = DateUtil.daysBetween(Long.parseLong(SpUtil.getUserValue(
                    SpUtil.Key.refuseDate)), System.currentTimeMillis());
            if (refuseInterval < 30) {
                mPopupWindowManager.addPopup();
                return;
            }
        }
        // Both strings are format templates, each filled with the app name from AppUtil.
        final String titleStr = String.format(ViewUtil.getString(R.string.do_you_like_housekeeping), AppUtil.getAppName(context));
        String contentStr = String.format(ViewUtil.getString(R.string.if_you_like_enterprise_accounting_housekeeper),
                AppUtil.getAppName(context));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_comment_layout, null, false);
        AlphaTextView tv_five = (AlphaTextView) view.findViewById(R.id.tv_five_star);
        AlphaTextView tv_rubbish = (AlphaTextView) view.findViewById(R.id.tv_no_way);
        AlphaTextView tv_tease = (AlphaTextView) view.findViewById(R.id.tv_tease);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(titleStr);
        tv_content.setText(contentStr);
        tv_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtil.getMarketIntent(context);
                // The comment marker is stored only when a market intent exists. With no intent,
                // the prompt stays eligible for later calls.
                if (intent != null) {
                    context.startActivity(intent);
                    SpUtil.putUserKeyValue(SpUtil.Key.isCommend, "isCommend");
                }
                mPopupWindowManager.showNextPopup();
            }
        });
        tv_tease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ARouterHub.Utils.getIntent(context,
                        ARouterHub.Utils.getPostcard("/zhangYou/LiuYanActivity"));
                context.startActivity(intent);
                // Opening the message screen counts as having commented, so this path also sets
                // the marker and stops future prompts.
                SpUtil.putUserKeyValue(SpUtil.Key.isCommend, "isCommend");
                mPopupWindowManager.showNextPopup();
            }
        });
        tv_rubbish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing records the time that starts the 30-day pause checked above.
                SpUtil.putUserKeyValue(SpUtil.Key.refuseDate, "" + System.currentTimeMillis());
                mPopupWindowManager.showNextPopup();
            }
        });

        BuilderDialog dialog = new BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(view)
                .create()
                .setDialogStyle(1);
        mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
    }
}
