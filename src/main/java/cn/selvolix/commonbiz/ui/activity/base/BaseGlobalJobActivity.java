/*
 * Shows the progress of the job named by the jobId intent extra and returns its outcome as the
 * activity result. setContent attaches the presenter, binds the views, then requests progress. The
 * presenter answers through onSuccess: the bar moves while the job is doing or waiting, the
 * activity finishes with data "2" on success, and any other state goes to doJobFail with data "3".
 * Pausing detaches the presenter, and resuming asks for progress again unless the failure view has
 * already appeared.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.JobCheckBean;
import cn.selvolix.commonbiz.contract.common.GlobalJobCheckContract;
import cn.selvolix.customlib.ui.activity.BaseActivity;

import java.text.MessageFormat;

public class BaseGlobalJobActivity extends BaseActivity implements GlobalJobCheckContract.View {
    /**
     * One result intent is reused, so its "data" extra holds the last outcome written.
     */
    protected Intent mIntent = new Intent();
    protected String mJobId;
    protected LinearLayout mLlJobNormal;
    protected View mJobFailView;
    private GlobalJobCheckContract.P mGlobalJobPresenter;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private boolean mPaused;

    /**
     * initView runs before getProgress so the views exist when a response arrives; subclasses
     * overriding initView must call super to bind them.
     */
    @Override
    protected void setContent(int layoutResID) {
        super.setContent(layoutResID);
        mJobId = getIntent().getStringExtra("jobId");
        mGlobalJobPresenter = new GlobalJobCheckContract.P();
        mGlobalJobPresenter.attachView(mActivity, this);
        initView();
        getProgress();
    }

    public void getProgress() {
        mGlobalJobPresenter.getProgress(mJobId);
    }

    public void cancelJob() {
        mGlobalJobPresenter.cancelJob(mJobId);
    }

    protected void initView() {
        mProgressBar = findViewById(R.id.progress_bar);
        mTvProgress = findViewById(R.id.tv_progress);
        mLlJobNormal = findViewById(R.id.ll_job_doing);
    }

    @Override
    public void onSuccess(JobCheckBean response) {// job进行中
        // For a progress of 45, the bar is set to 45 and the label reads "45%".
        if (response.isDoing() || response.isToPerform()) {
            mProgressBar.setProgress(response.getProgress());
            mTvProgress.setText(MessageFormat.format("{0}%", response.getProgress()));
            return;
        }
        if (response.isSuccess()) {               // job成功
            mProgressBar.setProgress(100);
            mTvProgress.setText(MessageFormat.format("{0}%", 100));
            mIntent.putExtra("data", "2");
            setResult(RESULT_OK, mIntent);
            finish();
        } else {// job失败
            doJobFail(response);
        }
    }

    protected void doJobFail(JobCheckBean response) {
        // The failure result is set before either branch, so the caller sees "3" whether the
        // activity finishes now or later.
        mIntent.putExtra("data", "3");
        setResult(RESULT_OK, mIntent);
        if (response.isFailToPreView()) {
            finish();
        } else {
            // A ViewStub can be inflated only once, so later failures make the view already
            // inflated visible again.
            if (mJobFailView == null) {
                mJobFailView = ((ViewStub) findViewById(R.id.view_stub_job_fail)).inflate();
            } else {
                mJobFailView.setVisibility(View.VISIBLE);
            }
            mLlJobNormal.setVisibility(View.GONE);
        }


    }

    /**
     * Called after cancelJob succeeds; the activity closes without setting a new result.
     */
    @Override
    public void onCancelSuccess() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause stopped the poll; a job not yet finished or failed is polled again.
        if (mPaused && mJobFailView == null) {
            getProgress();
        }
        mPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The poll stops on every pause and starts again in onResume.
        mGlobalJobPresenter.detachView(mActivity);
        mPaused = true;
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Null when setContent never ran, so no presenter was created.
        if (mGlobalJobPresenter != null) {
            mGlobalJobPresenter.detachView(mActivity);
        }
    }
}
