/*
 * Queues a one-image advertising guide dialog with the shared PopupWindowManager at the given
 * priority. It queues nothing when the user has opted out or when no image URL is stored. The
 * image, name and target URL all come from per-user SpUtil values. Tapping the image logs a click,
 * dispatches the stored URL through MessageClickHelper and advances to the next popup. The close
 * button logs and advances. The checkbox records the opt-out that the next call reads.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.helper.MessageClickHelper;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class AdvertiseGuidePopup {

    private PopupWindowManager mPopupWindowManager;
    public AdvertiseGuidePopup(PopupWindowManager mPopupWindowManager) {
        this.mPopupWindowManager = mPopupWindowManager;
    }

    public void showPopup(Context context, String msgModule, int priority) {
        // Either an opt-out flag of "1" or a missing image skips the dialog. In both cases the
        // no-argument addPopup is still called instead of returning silently.
        if (TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.IS_ADVERTISE_GUID), "1")) {
            mPopupWindowManager.addPopup();
        }else if (TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_JPG))) {
            mPopupWindowManager.addPopup();
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_window_advertise_guid_layout, null, false);
            // One map is shared by the pageview, click and close events, so all three carry the
            // same pushname.
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("pushname", SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_NAME));
            EventUtil.onEvent(context, "zw_push_pageview",eventParams);
            final GifImageView mIvGift = (GifImageView) view.findViewById(R.id.iv_new_hands_gift);
            final CheckBox mCbGuild = (CheckBox) view.findViewById(R.id.cb_guild);
            final ImageButton mIvCancel = (ImageButton) view.findViewById(R.id.iv_cancel);
            ImageUtils.loadBanner(context, SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_JPG), mIvGift, null);
            mIvGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(context, "zw_push_click", eventParams);
                    MessageClickHelper.dealWithAdvClickAction(context, msgModule, SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_URL));
                    mPopupWindowManager.showNextPopup();
                }
            });
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(context, "zw_push_close", eventParams);
                    mPopupWindowManager.showNextPopup();
                }
            });
            // Each toggle writes "1" or "0" at once, so unchecking before closing undoes the
            // opt-out. The value is read by the first check on the next call.
            mCbGuild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        SpUtil.putUserKeyValue(SpUtil.Key.IS_ADVERTISE_GUID, "1");
                    } else {
                        SpUtil.putUserKeyValue(SpUtil.Key.IS_ADVERTISE_GUID, "0");
                    }
                }
            });
            // Touching outside does not close the dialog, so the image and the close button are
            // the on-screen exits.
            BuilderDialog dialog = new BuilderDialog.Builder(context)
                    .setDialogType(0)
                    .setCanceledOnTouchOutside(false)
                    .setContentView(view)
                    .create()
                    .setDialogStyle(1);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (mIvGift != null){
                        // Posting defers the resize to a later pass of the UI thread's message
                        // queue, after the show callback has returned.
                        mIvGift.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.resizeView(mIvGift, 1.3f);
                            }
                        });
                    }
                }
            });
            // The dialog is not shown here. It is only wrapped with its priority and handed to the
            // manager.
            mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
        }

    }
}
