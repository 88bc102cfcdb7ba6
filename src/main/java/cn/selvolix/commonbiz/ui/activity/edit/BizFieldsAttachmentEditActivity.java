/*
 * Edits a three-column grid of attachment images that is seeded from an ImageItem list passed in
 * the Intent. When the confirm menu item is tapped, it returns the uploaded image URLs as one
 * string under "data". The base grid-image activity calls initData and initImageRv, and this class
 * supplies the list, the layout, the grid adapter and the result.
 */
package cn.selvolix.commonbiz.ui.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.ui.activity.imagepick.BaseGridImageActivity;
import cn.selvolix.customlib.ui.adapter.ImageUploadAdapter;

import java.util.ArrayList;

public class BizFieldsAttachmentEditActivity extends BaseGridImageActivity {
    public static Intent newInstance(Context context, ArrayList<ImageItem> urls) {
        Intent intent = new Intent(context, BizFieldsAttachmentEditActivity.class);
        intent.putExtra("list", urls);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so the adapter and dealAttachmentData get a
        // non-null list.
        mUploadedList = (ArrayList<ImageItem>) (getIntent().getSerializableExtra("list"));
        if (mUploadedList == null) {
            mUploadedList = new ArrayList<>();
        }
        setContent(R.layout.common_activity_edit_attachment);
        setTitle(new StringBuffer(getString(R.string.edit))
                .append("" + getString(R.string.attsments)));
    }

    @Override
    protected void initData() {
        super.initData();
        dealAttachmentData(1, mUploadedList);
    }

    @Override
    protected void initImageRv() {
        // The adapter is given the same mUploadedList that onOptionsItemSelected later turns into
        // the result string.
        mImageUploadAdapter = new ImageUploadAdapter(mActivity, mUploadedList, mImageOperateType, true, this);
        mRvImage = (RecyclerView) findViewById(R.id.rv_image);
        mRvImage.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvImage.setAdapter(mImageUploadAdapter);
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            // The URL string is built from mUploadedList when confirm is tapped, and returning
            // true ends menu handling here.
            String result = ImagePicker.getInstance().getUploadedImageUrls(mUploadedList);
            Intent intent = new Intent();
            intent.putExtra("data", result);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
