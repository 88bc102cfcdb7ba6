/*
 * Fetches a system bulletin through SystemBulletinContract.P and turns the result into a centred
 * notice dialog for the home popup queue. showPopup only starts the request. The presenter later
 * calls back onSuccess or onEmpty, and whichever runs makes the single addPopup call. Context and
 * priority are therefore kept in fields until that later moment. The dialog's check box lets the
 * user unfollow the bulletin before the queue advances.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.popup.BulletinsBean;
import cn.selvolix.commonbiz.contract.popup.SystemBulletinContract;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

public class SystemBulletinPopup implements SystemBulletinContract.View {

    private PopupWindowManager mPopupWindowManager;
    private SystemBulletinContract.P mP;
    private int priority;
    private Context mContext;

    public SystemBulletinPopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    /**
     * Each call builds and attaches a fresh presenter, replacing any earlier one held in mP; the
     * callbacks use mContext and priority from the latest call.
     */
    public void showPopup(Context context, int priority) {
        this.mContext = context;
        this.priority = priority;
        mP = new SystemBulletinContract.P();
        mP.attachView(context, this);
        mP.getBulletins();
    }

    @Override
    public void onSuccess(BulletinsBean.BulletinItem bulletinItem) {
        PopupWindowBean popupWindowBean = new PopupWindowBean();
        View view = ViewUtil.getContentView(mContext, R.layout.popup_layout_content_text_check_box);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // The brief is left-aligned inside its text view, while the dialog itself is placed at the
        // centre.
        tv_desc.setText(bulletinItem.brief);
        tv_desc.setGravity(Gravity.LEFT);
        BuilderDialog dialog = new BuilderDialog.Builder(mContext)
                .setDialogType(1)
                .setTitle(ViewUtil.getString(R.string.system_tips))
                .setContentView(view)
                .setCanceledOnTouchOutside(false)
                .setCenterString("知道了")
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a checked box triggers unFollow with this bulletin's id. Either way
                        // the queue moves on to the next popup.
                        if (checkBox.isChecked()) {
                            mP.unFollow(bulletinItem.bulletinId);
                        }
                        mPopupWindowManager.showNextPopup();
                    }
                }).create()
                .setDialogStyle(Gravity.CENTER);
        popupWindowBean.setPopupWindow(dialog);
        popupWindowBean.setPriority(priority);
        mPopupWindowManager.addPopup(popupWindowBean);
    }

    @Override
    public void onEmpty() {
        mPopupWindowManager.addPopup();
    }
}
