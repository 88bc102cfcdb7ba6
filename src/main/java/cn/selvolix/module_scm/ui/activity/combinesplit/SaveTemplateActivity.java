/*
 * Saves the parameters of an assembly or disassembly document as a named template. The calling
 * screen leaves those parameters in the static MapUtil.params. This screen reads them only when
 * the save button is tapped, adds the name and bizType to a copy, and hands the copy to the
 * presenter. On success the static map is cleared, RESULT_OK is set and the screen closes.
 */
package cn.selvolix.module_scm.ui.activity.combinesplit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.SaveTemplateBean;
import cn.selvolix.module_scm.contract.combinesplit.SaveTemplateContract;

import java.util.HashMap;

/**
 * 保存为模板
 * <p>
 * Asks for a template name and saves the document parameters left in MapUtil.params by the
 * assembly / disassembly screen (POST /scm/saveTemplate with templateName and bizType added).
 */
public class SaveTemplateActivity extends BaseMvpActivity<SaveTemplateContract.P>
        implements SaveTemplateContract.View, View.OnClickListener {

    /**
     * Read from the Intent in onCreate and sent with the template as bizType.
     */
    private String mBizType;
    private SuperMenuItemView mivTemplateName;

    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, SaveTemplateActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.scm_activity_save_template);
        setTitle(getString(R.string.scm_save_template));
    }

    @Override
    protected void initView() {
        mivTemplateName = findViewById(R.id.miv_template_name);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoSave();
        }
    }

    private void intoSave() {
        // textIsEmpty returns a non-empty tip when the name field is blank. In that case the tip
        // is shown and nothing is sent.
        String emptyTip = ViewUtil.textIsEmpty(mivTemplateName);
        if (!TextUtils.isEmpty(emptyTip)) {
            ToastUtil.toastWarning(emptyTip);
            return;
        }
        // The document may have been left (back pressed twice) and the map dropped with it.
        if (MapUtil.params == null) {
            // The user is told the data is gone and the screen closes, since no template can be
            // built without the map.
            ToastUtil.toast(getString(R.string.scm_template_data_lost));
            finish();
            return;
        }
        SystemUtil.hideInputKey(mActivity);
        // Works on a copy, so putting templateName and bizType into it leaves MapUtil.params as
        // the document screen left it.
        HashMap<String, Object> params = new HashMap<>(MapUtil.params);
        params.put("templateName", mivTemplateName.getCenterRightEditString());
        params.put("bizType", mBizType);
        mPresenter.addMuBan(params);
    }

    @Override
    public void onSuccess(SaveTemplateBean response, HashMap<String, Object> params) {
        // The shared map is dropped only after a successful save. If the request does not succeed,
        // the map stays available for another tap on save.
        MapUtil.params = null;
        ToastUtil.toast(getString(R.string.scm_template_saved));
        setResult(RESULT_OK);
        finish();
    }
}
