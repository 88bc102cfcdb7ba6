/*
 * Shows one payroll item read-only, taken from a serialized bean that the launching intent carries
 * under "bean". onCreate reads the bean, and initView binds every view. initView also puts the
 * loading layout straight into its success state, since the shown code makes no request. initData
 * writes the text fields and the formatted amounts. An arrow toggles an expandable section, and
 * the expansion listener swaps the arrow image to match the finished state.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.wage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.WageMXListBean;

import net.cachapa.expandablelayout.ExpandableLayout;

public class WageCheckActivity extends BaseMvpActivity implements View.OnClickListener {
    ImageView mIvArrowExpand;
    ExpandableLayout mEl;
    TextView mTvName;
    TextView mTvProject;
    TextView mTvDept;
    TextView mTvRemark;
    SuperMenuItemView mivType;
    SuperMenuItemView mivJiBen;
    SuperMenuItemView mivJj;
    SuperMenuItemView mivBuTie;
    SuperMenuItemView mivOtherTop;
    SuperMenuItemView mivTotalYingFa;
    SuperMenuItemView mivSheBao;
    SuperMenuItemView mivGongJiJin;
    SuperMenuItemView mivGeShui;
    SuperMenuItemView mivOtherBottom;
    SuperMenuItemView mivShiFa;
    SuperMenuItemView mivYuE;
    LoadingLayout mLoadingLayout;
    /**
     * Supplies every value that initData shows.
     */
    private WageMXListBean.PayrollItemsBean mBean;

    /**
     * The bean is added as a Serializable extra, and onCreate reads it back under the same key.
     */
    public static Intent newIndexIntent(Context context, WageMXListBean.PayrollItemsBean bean) {
        Intent intent = new Intent(context, WageCheckActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initData reads its fields.
        mBean= (WageMXListBean.PayrollItemsBean) getIntent().getSerializableExtra("bean");
        setContent(R.layout.seezhang_activity_wage_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingLayout = findViewById(R.id.loading_layout);
        // The data comes from the intent, so the content is shown at once without a loading stage.
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        mTvName = findViewById(R.id.tv_name);
        mTvProject = findViewById(R.id.tv_project);
        mTvDept = findViewById(R.id.tv_dept);
        mTvRemark = findViewById(R.id.tv_remark);
        mivType = findViewById(R.id.miv_type);
        mivJiBen = findViewById(R.id.miv_jiben);
        mivJj = findViewById(R.id.miv_jj);
        mivBuTie = findViewById(R.id.miv_butie);
        mivOtherTop = findViewById(R.id.miv_other_top);
        mivTotalYingFa = findViewById(R.id.miv_total_yingfa);
        mivSheBao = findViewById(R.id.miv_shebao);
        mivGongJiJin = findViewById(R.id.miv_gongjijin);
        mivGeShui = findViewById(R.id.miv_getshui);
        mivOtherBottom = findViewById(R.id.miv_other_bottom);
        mivShiFa = findViewById(R.id.miv_shifa);
        mivYuE = findViewById(R.id.miv_yue);
        mEl = findViewById(R.id.expandable_layout);
        mIvArrowExpand = findViewById(R.id.iv_arrow_expand);
        mIvArrowExpand.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvName.setText(mBean.getUserName());
        mTvProject.setText(mBean.getProjectName());
        mTvDept.setText(mBean.getDeptName());
        mTvRemark.setText(mBean.getRemark());
        mivType.setCenterRightTextString(mBean.getCategoryName());
        // Each amount row goes through FmtUtil.fmtAmount, which produces the displayed string.
        mivJiBen.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getSalary()));
        mivJj.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getBonus()));
        mivBuTie.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getSubsidy()));
        mivOtherTop.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getOther()));
        // This total is worked out here as salary + bonus + subsidy + other. For example, 5000 +
        // 800 + 200 + 0 gives 6000, which is then formatted.
        mivTotalYingFa.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getSalary() + mBean.getBonus() + mBean.getSubsidy() + mBean.getOther()));
        mivSheBao.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getSecurity()));
        mivGongJiJin.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getFunds()));
        mivGeShui.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getTax()));
        // The lower "other" row shows getWithholding, not getOther.
        mivOtherBottom.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getWithholding()));
        // The actual and due amounts are taken straight from the bean and are not worked out from
        // the rows above.
        mivShiFa.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getActual()));
        mivYuE.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getDueAmount()));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mEl.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // States in the middle of the animation leave the icon as it is. Only a fully
                // expanded or fully collapsed state switches the arrow.
                if (state == ExpandableLayout.State.EXPANDED) {
                    //展开状态
                    mIvArrowExpand.setImageResource(R.drawable.arrowup);
                } else if (state == ExpandableLayout.State.COLLAPSED) {
                    //收起状态
                    mIvArrowExpand.setImageResource(R.drawable.arrowdown);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_arrow_expand) {
            // toggle starts the animation, and the arrow image changes through the listener set in
            // initEvent, not here.
            mEl.toggle();
        }
    }
}
