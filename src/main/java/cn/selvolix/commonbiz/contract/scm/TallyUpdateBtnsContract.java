/*
 * Asks the server which fields of a tally entry may be edited and turns the answer into dialog
 * items for the view. When the response has no reason text, the view is sent straight to the edit
 * page. Otherwise one item is added for each editable field, tagged with a numeric field type, and
 * a non-selectable header holding the reason text goes first. The list field is reused across
 * calls, and the same instance is passed to the view each time.
 */
package cn.selvolix.commonbiz.contract.scm;

import android.text.Spannable;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.UpdateBtnBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface TallyUpdateBtnsContract {

    interface View {
        void onResponseBtns(ArrayList<BuildDialogItem> itemList);
        void onDeleteSuccess();
        void intoEditPage();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getUpdateBtns(HashMap<String, Object> params);
    }

    class P extends Presenter {
        /**
         * Cleared at the start of each successful response, so a new result overwrites the
         * previous one inside the same list object the view already holds.
         */
        private ArrayList<BuildDialogItem> mList = new ArrayList<>();
        @Override
        public void getUpdateBtns(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/tally/updateBtns", params,
                    mContext.getString(R.string.loading),
                    new CommonResponseCallBack<UpdateBtnBean>() {
                @Override
                public void onSuccess(Object tag, UpdateBtnBean response) {
                    mList.clear();
                    // A null or empty reason takes the view directly to the edit page, no dialog
                    // list is built, and mList is left empty.
                    if (TextUtils.isEmpty(response.getReason())) {
                        mView.intoEditPage();
                        return;
                    }
                    // item types match the field types handled by TallyUpdateFieldsContract
                    if (response.tradeTimeIsEdit()) {
                        // Types used here are date 1, amount 2, department 3, staff 4, project 5,
                        // attachments 6, remark 7, label 8, payees 9 and rate 10. Display order
                        // differs from numeric order, so payees shows third.
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.date), 1));
                    }
                    if (response.amountIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.amount), 2));
                    }
                    if (response.payeeIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.payees), 9));
                    }
                    if (response.deptIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.department), 3));
                    }
                    if (response.userIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.staff), 4));
                    }
                    if (response.projectIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.project), 5));
                    }
                    if (response.attachmentsIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.attsments), 6));
                    }
                    if (response.tagsIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.label), 8));
                    }
                    if (response.rateIsEdit()) {
                        // Only the rate item carries a value: the current rateData turned into
                        // text with String.valueOf.
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.rate), 10)
                                .setValue(String.valueOf(response.rateData)));
                    }
                    if (response.remarkIsEdit()) {
                        mList.add(new BuildDialogItem(getString(R.string.modify) + getString(R.string.remark), 7));
                    }

                    // header row showing the reason text, not selectable
                    Spannable spa = SpannableUtils.getBuilder(response.getReason())
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .setSize(13).create();
                    // Inserted at index 0 after the field items so it heads the list with type -1.
                    // For example, if only date and amount are editable, the list is header, date
                    // (1), amount (2).
                    mList.add(0, new BuildDialogItem(spa, -1));
                    // If the reason is set but no field is editable, the view still gets a
                    // one-item list that holds only the header.
                    mView.onResponseBtns(mList);
                }
            });
        }
    }

}
