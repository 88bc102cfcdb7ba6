package cn.selvolix.module_scm.ui.activity.costsettle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;
import cn.selvolix.module_scm.ui.fragment.costsettle.CostSettlePreviewInvalidFragment;
import cn.selvolix.module_scm.ui.fragment.costsettle.CostSettlePreviewNormalFragment;

/**
 * 成本核算预览
 * <p>
 * Hosts the result of a settlement run. When the run was refused (costSettleShowTip "2" open
 * documents, "3" negative stock quantity, "4" negative stock cost, "5" opening stock missing) the
 * blocking rows are shown; otherwise the costs worked out up to endTime, with undo and "go on to
 * the cost vouchers".
 */
public class CostSettlePreviewActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, String endTime, CostSettlePreviewBean bean) {
        Intent intent = new Intent(context, CostSettlePreviewActivity.class);
        intent.putExtra("endTime", endTime);
        intent.putExtra("data", bean);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_cost_settle_preview));
        String endTime = getIntent().getStringExtra("endTime");
        CostSettlePreviewBean bean = (CostSettlePreviewBean) getIntent().getSerializableExtra("data");
        // A null bean, or any tip outside "2" to "5", opens the normal preview.
        if (bean != null && isInvalid(bean.costSettleShowTip)) {
            return CostSettlePreviewInvalidFragment.newInstance(endTime, bean);
        }
        return CostSettlePreviewNormalFragment.newInstance(endTime, bean);
    }

    /**
     * TextUtils.equals accepts null, so a missing tip counts as not refused.
     */
    private static boolean isInvalid(String showTip) {
        return TextUtils.equals("2", showTip) || TextUtils.equals("3", showTip)
                || TextUtils.equals("4", showTip) || TextUtils.equals("5", showTip);
    }
}
