package cn.selvolix.customlib.ui.activity.imagepick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, starting at position.
 * <p>
 * type 0: the given attachments, view only. type 1: the given attachments, each can be deleted; the
 * remaining list is returned under "data" with RESULT_OK. type 4: the pictures selected in the
 * album (ImagePicker); each can be unselected again, the given list being the attachments already
 * uploaded (they count against the limit); RESULT_OK is returned on leaving.
 */
public class AttachmentPreviewActivity extends BaseActivity {

    public static final int TYPE_VIEW = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_ALBUM_SELECTED = 4;

    private ViewPager mViewPager;
    private TextView mTvDelete;
    private CheckBox mCbSelect;

    private int mType;
    private ArrayList<ImageItem> mList = new ArrayList<>();
    private ArrayList<ImageItem> mUploadedList;
    private PreviewAdapter mAdapter;

    public static Intent newIndexIntent(Context context, ArrayList<ImageItem> list, int position, int type) {
        Intent intent = new Intent(context, AttachmentPreviewActivity.class);
        intent.putExtra("data", list);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra("type", TYPE_VIEW);
        ArrayList<ImageItem> list = (ArrayList<ImageItem>) getIntent().getSerializableExtra("data");
        if (mType == TYPE_ALBUM_SELECTED) {
            mUploadedList = list;
            mList.addAll(ImagePicker.getInstance().getSelectedImages());
        } else if (list != null) {
            mList.addAll(list);
        }
        setContent(R.layout.customlib_activity_attachment_preview);
        initView();

        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= mList.size()) {
            position = 0;
        }
        mViewPager.setCurrentItem(position, false);
        onPageShown(position);
    }

    private void initView() {
        mViewPager = findViewById(R.id.vp_preview);
        mTvDelete = findViewById(R.id.tv_preview_delete);
        mCbSelect = findViewById(R.id.cb_preview_select);

        mAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });

        mTvDelete.setVisibility(mType == TYPE_EDIT ? View.VISIBLE : View.GONE);
        mCbSelect.setVisibility(mType == TYPE_ALBUM_SELECTED ? View.VISIBLE : View.GONE);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
    }

    private void onPageShown(int position) {
        if (mList.isEmpty()) {
            setTitle("0/0");
            return;
        }
        setTitle(MessageFormat.format("{0}/{1}", position + 1, mList.size()));
        if (mType == TYPE_ALBUM_SELECTED) {
            mCbSelect.setChecked(ImagePicker.getInstance().isSelect(mList.get(position)));
        }
    }

    private void deleteCurrent() {
        if (mList.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            onBackPressed();
            return;
        }
        onPageShown(mViewPager.getCurrentItem());
    }

    private void toggleCurrent() {
        if (mList.isEmpty()) {
            return;
        }
        ImageItem item = mList.get(mViewPager.getCurrentItem());
        ImagePicker picker = ImagePicker.getInstance();
        if (!picker.isSelect(item) && picker.isLimited(mUploadedList)) {
            mCbSelect.setChecked(false);
            ToastUtil.toast(getString(R.string.customlib_attachment_limit, picker.getSelectLimit()));
            return;
        }
        picker.toggleImageSelected(item, mUploadedList);
        mCbSelect.setChecked(picker.isSelect(item));
    }

    @Override
    public void onBackPressed() {
        if (mType == TYPE_EDIT) {
            Intent intent = new Intent();
            intent.putExtra("data", mList);
            setResult(RESULT_OK, intent);
        } else if (mType == TYPE_ALBUM_SELECTED) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.loadImage(AttachmentPreviewActivity.this, mList.get(position).getShowUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after a delete so each shows the picture now at its position.
            return POSITION_NONE;
        }
    }
}
