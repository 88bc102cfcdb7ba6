/*
 * Base for the tip screens in this package. Once the view exists, it wires the centre button to
 * onClick, looks up the description text view, creates a permission helper and starts an empty
 * spannable builder. Subclasses call super.onViewCreated first, append their own text to mBuilder,
 * then call getMobileSpan to add a clickable phone link before setting the result on mTvDesc. A
 * centre-button click reaches intoBtnClick, which subclasses override. Permission results go to
 * the same helper that the phone link uses.
 */
package cn.selvolix.login_default.ui.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.login_default.R;

public class BaseTiger6TransFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Recreated in every onViewCreated, so text a subclass appends always starts from an empty
     * builder, even after the view is recreated.
     */
    protected SpannableUtils.Builder mBuilder;
    protected Button mButtonCenter;
    protected TextView mTvDesc;

    private PermissionHelper mPermissionHelper;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mPermissionHelper = new PermissionHelper(this);
        mBuilder = SpannableUtils.getBuilder("");
    }

    private void initView(View view) {
        mButtonCenter = view.findViewById(R.id.bw_btn_center);
        // The centre button is optional in a layout; without it no listener is set and
        // intoBtnClick is never reached.
        if (mButtonCenter != null) {
            mButtonCenter.setOnClickListener(this);
        }
        mTvDesc = view.findViewById(R.id.tv_desc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoBtnClick();
        }
    }

    protected void intoBtnClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the helper that the phone link passes to SystemUtil.callMobile, so that
        // helper receives the results of permission requests.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Appends the displayed number to mBuilder and makes it clickable. A click dials the number
     * read from the string resource, not the displayed text. The draw state keeps the link colour
     * and drops the underline. Needs onViewCreated to have run, because mBuilder and
     * mPermissionHelper are set there.
     */
    protected SpannableUtils.Builder getMobileSpan() {
        return mBuilder.append("4000-000-000").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SystemUtil.callMobile(mPermissionHelper, mActivity, ViewUtil.getString(R.string.zhang_wang_tel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
    }
}
