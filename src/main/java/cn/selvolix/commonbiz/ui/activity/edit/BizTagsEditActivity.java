/*
 * Shows the business tags already picked for a record as a row of rounded views and lets the user
 * open a label picker to change them. The chosen list is returned under "data" when the confirm
 * menu item is tapped. The list arrives as the serializable "isPickedList" extra, is sent on to
 * the picker, and is replaced by the picker's result for request code 69. The row is rebuilt from
 * the list each time.
 */
package cn.selvolix.commonbiz.ui.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickLabelActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizTagsEditActivity extends BaseActivity {

    private AlphaTextView mAtvAddLable;
    private LinearLayout mLlLable;
    /**
     * Starts empty so that a missing extra still leaves a list to draw and return.
     */
    private List<TagsBean> mIsPickedList = new ArrayList<>();

    public static Intent newInstance(Context context, List<TagsBean> tagsBeans) {
        Intent intent = new Intent(context, BizTagsEditActivity.class);
        // The cast only succeeds at runtime if the List implementation is Serializable, as
        // ArrayList is.
        intent.putExtra("isPickedList", (Serializable) tagsBeans);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TagsBean> tags = (List<TagsBean>) getIntent().getSerializableExtra("isPickedList");
        if (tags != null) {
            mIsPickedList = tags;
        }
        setContent(R.layout.common_activity_biz_tags_edit);
        initView();
    }

    /**
     * Called from onCreate once setContent has inflated the layout.
     */
    protected void initView() {
        mLlLable = (LinearLayout) findViewById(R.id.ll_lable);
        mAtvAddLable = (AlphaTextView) findViewById(R.id.atv_add_lable);
        // One RoundTextView is added per tag, in list order.
        for (int i = 0; i < mIsPickedList.size(); i++) {
            TagsBean bean = mIsPickedList.get(i);
            RoundTextView view = BizDataUtil.getTagsView(mActivity, bean);
            mLlLable.addView(view);
        }
        mAtvAddLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNoBookFuncs returns true for code "631", the click does nothing.
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "631")) {
                    return;
                }
                // Request code 69 is the value onActivityResult matches to accept the picker's
                // list.
                startActivityForResult(PickLabelActivity.newIndexIntent(mActivity, mIsPickedList), 69);
            }
        });
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            save();
        }
        // Runs after save, so the base class still sees the confirm item.
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        Intent intent = new Intent();
        // This is the current list, which may already have been replaced by the picker's result.
        intent.putExtra("data", (Serializable) mIsPickedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 69) {
            // Old views are removed first, so the row shows only the new picks instead of adding
            // them after the previous ones.
            mLlLable.removeAllViews();
            // Other result codes or request codes leave the current tags and views unchanged.
            mIsPickedList = (List<TagsBean>) data.getSerializableExtra("isPickedList");
            for (int i = 0; i < mIsPickedList.size(); i++) {
                TagsBean bean = mIsPickedList.get(i);
                RoundTextView view = BizDataUtil.getTagsView(mActivity, bean);
                mLlLable.addView(view);
            }
        }
    }


}
