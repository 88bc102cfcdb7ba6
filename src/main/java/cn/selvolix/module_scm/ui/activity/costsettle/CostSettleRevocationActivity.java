/*
 * Undoes the most recent cost settlement once the user confirms. The settlement id arrives in the
 * Intent. The button runs three checks in order: the permission check, then a check that an id is
 * present, then a confirmation dialog. Only the dialog's confirm button sends the delete through
 * the presenter, and onSuccess shows a toast, sets RESULT_OK and closes the screen.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.costsettle.CostSettleRevocationContract;

import java.util.HashMap;

/**
 * 撤销上一期成本核算
 * <p>
 * Explains what undoing the last settlement does and, once confirmed, sends
 * DELETE /scm/costSettle/cancel with its costSettleId. RESULT_OK after the undo.
 */
public class CostSettleRevocationActivity extends BaseMvpActivity<CostSettleRevocationContract.CostSettleRevocationPresenterImpl>
        implements CostSettleRevocationContract.View, View.OnClickListener {

    /**
     * Null or empty when the caller had no settlement to undo. The button then only shows a toast.
     */
    private String mCostSettleId;

    public static Intent newIndexIntent(Context context, String costSettleId) {
        Intent intent = new Intent(context, CostSettleRevocationActivity.class);
        intent.putExtra("costSettleId", costSettleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCostSettleId = getIntent().getStringExtra("costSettleId");
        setContent(R.layout.scm_activity_cost_settle_revocation);
        setTitle(getString(R.string.scm_cost_settle_revocation));
    }

    @Override
    protected void initView() {
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            // The permission check comes first, so a user who fails the "431_3" check is stopped
            // here even when there is nothing to undo.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_3")) {
                return;
            }
            if (TextUtils.isEmpty(mCostSettleId)) {
                ToastUtil.toast(getString(R.string.scm_no_cost_settle_to_revoke));
                return;
            }
            // The delete is built inside the confirm listener, so dismissing or cancelling the
            // dialog sends nothing.
            DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.scm_cost_settle_revocation_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, Object> params = new HashMap<>();
                            // The single request parameter is the settlement id under the key
                            // costSettleId.
                            params.put("costSettleId", mCostSettleId);
                            mPresenter.delete(params);
                        }
                    });
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.toast(getString(R.string.scm_cost_settle_revoked));
        // RESULT_OK lets the opening screen know a settlement was removed.
        setResult(RESULT_OK);
        finish();
    }
}
