/*
 * Loads a course's detail by id, fills the header and the introduction, and turns one button into
 * either sign-up or entry to the lecture. getData sets the loading layout to loading and asks the
 * presenter. onSuccess stores the detail in mDetail, which isApplied reads to choose both the
 * button text and what a click does. onErrorSuccess shows the error state, and either reload path
 * from there calls getData again. A successful sign-up reloads the detail instead of changing the
 * button locally.
 */
package cn.selvolix.zhangyouquan.vp.kecheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.KeChengDetailBean;
import cn.selvolix.zhangyouquan.contract.KeChengDetailContract;

import java.util.HashMap;

/**
 * 课程详情：the course's picture, lecturer, length, start time, sign-ups and introduction. Before
 * the user has signed up the button signs up (报名); afterwards it enters the course (进入课程).
 */
public class KeChengDetailActivity extends BaseMvpActivity<KeChengDetailContract.P> implements KeChengDetailContract.View {

    private String mCourseId;
    /**
     * Null until the first successful load. The button click ignores taps while it is null.
     */
    private KeChengDetailBean mDetail;

    private ImageView mIvShowImg;
    private TextView mTvTitle;
    private TextView mTvLecturer;
    private TextView mTvLong;
    private TextView mTvStartTime;
    private TextView mTvApplyNum;
    private TextView mTvIntroduction;
    private ButtonWidget mBwApply;

    public static Intent newIndexIntent(Context context, String courseId) {
        Intent intent = new Intent(context, KeChengDetailActivity.class);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getIntent().getStringExtra("courseId");
        setContent(R.layout.zhangyou_activity_ke_cheng_detail);
    }

    @Override
    protected void initView() {
        mIvShowImg = findViewById(R.id.iv_show_img);
        mTvTitle = findViewById(R.id.tv_title);
        mTvLecturer = findViewById(R.id.tv_lecturer);
        mTvLong = findViewById(R.id.tv_long);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvApplyNum = findViewById(R.id.tv_apply_num);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        mBwApply = findViewById(R.id.bw_apply);
        // Hidden until onSuccess has a detail to decide the button's text.
        mBwApply.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }

            @Override
            public void emptyOnReload(View v) {
                getData();
            }
        });
        mBwApply.setBtCenterClickListener(R.id.bw_apply, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                if (mDetail == null) {
                    return;
                }
                // The same isApplied check that set the button text picks the action, so text and
                // action agree with the last loaded detail.
                if (isApplied()) {
                    startActivity(KeChengActivity.newIndexIntent(mActivity, mCourseId));
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("courseId", mCourseId);
                    mPresenter.baoMing(params);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // Each load, including the reload after a sign-up, shows the loading state until onSuccess
        // or onErrorSuccess replaces it.
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", mCourseId);
        mPresenter.getKeCheng(params);
    }

    private boolean isApplied() {
        // Only the exact string "1" counts as signed up; null or any other value means not yet.
        return mDetail != null && TextUtils.equals(mDetail.getIsApply(), "1");
    }

    @Override
    public void onSuccess(KeChengDetailBean data) {
        mDetail = data;
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        ImageUtils.loadBanner(mActivity, data.getShowImg(), mIvShowImg, 4);
        mTvTitle.setText(data.getTitle());
        // nonNull keeps the format argument from printing as "null" when the server leaves out the
        // name or start time.
        mTvLecturer.setText(getString(R.string.zhangyou_ke_cheng_lecturer, nonNull(data.getLecturerUserName())));
        // Length comes in seconds and is shown in whole minutes, as in the course list.
        mTvLong.setText(getString(R.string.zhangyou_ke_cheng_minutes, data.getCourseLength() / 60));
        mTvStartTime.setText(getString(R.string.zhangyou_ke_cheng_start_time, nonNull(data.getLiveBeginTime())));
        mTvApplyNum.setText(getString(R.string.zhangyou_ke_cheng_apply_num, data.getApplyNum()));
        mTvIntroduction.setText(data.getIntroduction());
        // Shown from the first success on; later loads only update its text.
        mBwApply.setVisibility(View.VISIBLE);
        mBwApply.setBtCenterText(getString(isApplied() ? R.string.zhangyou_ke_cheng_enter : R.string.zhangyou_ke_cheng_apply));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onErrorSuccess() {
        // Only the layout state changes; mDetail keeps whatever the last successful load stored.
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    public void onBaoMingSuccess(String data) {
        ToastUtil.customToast(getString(R.string.zhangyou_ke_cheng_apply_success));
        // Reloads so that the button text and sign-up count come from the server's new answer
        // rather than being changed here.
        getData();
    }
}
