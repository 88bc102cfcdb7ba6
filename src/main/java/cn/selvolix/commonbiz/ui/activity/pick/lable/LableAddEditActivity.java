/*
 * Screen that creates or edits one tag. A TagsBean passed in the "data" extra switches it to edit
 * mode. The radio buttons are tinted from LocalModelUtil.tagsColorMap, and the saved name and
 * colour are preselected. On save, the trimmed name is validated, the checked button is mapped
 * back to a colour key, and the presenter's add or edit is called. onAddSuccess closes the screen
 * with RESULT_OK.
 */
package cn.selvolix.commonbiz.ui.activity.pick.lable;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.CompoundButtonCompat;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.LableAddEditContract;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

/**
 * 新增或修改一个标签：名称和颜色（蓝、红、黄、绿、紫、青）。
 * 新增 POST /common/tag {tagName, color}；修改 PUT /common/tag/{tagId}，参数相同。
 * 保存成功后以 RESULT_OK 结束。
 */
public class LableAddEditActivity extends BaseMvpActivity<LableAddEditContract.P>
        implements LableAddEditContract.View, View.OnClickListener {

    /**
     * 标签名称最多的字数
     */
    private static final int MAX_NAME_LENGTH = 10;

    /**
     * Parallel to COLOR_BUTTON_IDS: index i of one matches index i of the other. Reordering or
     * resizing one without the other breaks both the preselection and getCheckedColor.
     */
    private static final String[] COLORS = {"blue", "red", "yellow", "green", "purple", "cyan"};
    private static final int[] COLOR_BUTTON_IDS = {R.id.rb_blue, R.id.rb_red, R.id.rb_yellow,
            R.id.rb_green, R.id.rb_purple, R.id.rb_cyan};

    /**
     * Null means add mode. The title, the prefill and the choice between add and edit in save all
     * branch on it.
     */
    private TagsBean mTagsBean;
    private EditText mEtName;
    private RadioGroup mRgColor;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, LableAddEditActivity.class);
    }

    /**
     * The tag travels as a Serializable extra under "data", which onCreate reads back.
     */
    public static Intent newIndexIntent(Context context, TagsBean tagsBean) {
        Intent intent = new Intent(context, LableAddEditActivity.class);
        intent.putExtra("data", tagsBean);
        return intent;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the screen was opened with the one-argument factory, which selects add
        // mode.
        mTagsBean = (TagsBean) getIntent().getSerializableExtra("data");
        setContent(R.layout.common_activity_lable_add_edit);
    }

    @Override
    protected void initView() {
        setTitle(getString(mTagsBean == null ? R.string.lable_add : R.string.lable_edit));
        mEtName = (EditText) findViewById(R.id.et_name);
        mRgColor = (RadioGroup) findViewById(R.id.rg_color);
        // Each button is tinted with its palette colour. A button missing from the layout, or a
        // colour missing from the map, is skipped rather than crashing.
        for (int i = 0; i < COLORS.length; i++) {
            RadioButton rb = (RadioButton) findViewById(COLOR_BUTTON_IDS[i]);
            Integer color = LocalModelUtil.tagsColorMap.get(COLORS[i]);
            if (rb != null && color != null) {
                CompoundButtonCompat.setButtonTintList(rb, ColorStateList.valueOf(color));
                rb.setTextColor(color);
            }
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts from the first palette entry. A stored colour replaces it only when indexOfColor
        // finds it, so null or unknown colours fall back.
        String color = COLORS[0];
        if (mTagsBean != null) {
            mEtName.setText(mTagsBean.getTagName());
            if (mTagsBean.getTagName() != null) {
                // Puts the cursor at the end of the prefilled name. It is skipped for a null name.
                mEtName.setSelection(mEtName.getText().length());
            }
            if (indexOfColor(mTagsBean.getColor()) >= 0) {
                color = mTagsBean.getColor();
            }
        }
        // The index is never -1 here, because color is either COLORS[0] or an entry already
        // confirmed by indexOfColor.
        mRgColor.check(COLOR_BUTTON_IDS[indexOfColor(color)]);
    }

    /**
     * Linear search that returns -1 for null or unknown keys. Calling equals on the array entry
     * makes a null argument safe.
     */
    private static int indexOfColor(String color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i].equals(color)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the checked button id back to its colour key. When nothing is checked (id -1) or the id
     * is not in the table, it returns the first colour.
     */
    private String getCheckedColor() {
        int checkedId = mRgColor.getCheckedRadioButtonId();
        for (int i = 0; i < COLOR_BUTTON_IDS.length; i++) {
            if (COLOR_BUTTON_IDS[i] == checkedId) {
                return COLORS[i];
            }
        }
        return COLORS[0];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            save();
        }
    }

    private void save() {
        // The name is trimmed before the checks, so input of only spaces counts as empty. Length
        // counts chars after trimming, so an 11-char name is rejected while 10 passes.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toast(getString(R.string.tip_lable_name_empty));
            return;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            ToastUtil.toast(getString(R.string.tip_lable_name_too_long, MAX_NAME_LENGTH));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagName", name);
        params.put("color", getCheckedColor());
        if (mTagsBean == null) {
            mPresenter.add(params);
        } else {
            // In edit mode the tag id rides in the same map under CloudApi.PLACE_HOLDER, next to
            // tagName and color.
            params.put(CloudApi.PLACE_HOLDER, mTagsBean.getTagId());
            mPresenter.edit(params);
        }
    }

    @Override
    public void onAddSuccess() {
        // Ends with RESULT_OK and no data Intent.
        setResult(RESULT_OK);
        finish();
    }
}
