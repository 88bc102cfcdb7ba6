/*
 * Shows the progress of a background book-copy job whose id travels in the "jobId" extra, with job
 * tracking and the failure view provided by BaseGlobalJobActivity. The left button and the failure
 * view's center button cancel the job. The right button finishes with RESULT_OK and no data, which
 * BookAddActivity treats as done and closes itself.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.JobCheckBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseGlobalJobActivity;
import cn.selvolix.module_setting.R;

public class BookCopyingActivity extends BaseGlobalJobActivity implements View.OnClickListener {

    public static Intent newInstance(Context context, String jobId) {
        Intent intent = new Intent(context, BookCopyingActivity.class);
        intent.putExtra("jobId", jobId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_book_copying);
        setTitle(getString(R.string.setting_book_copying));
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void doJobFail(JobCheckBean response) {
        super.doJobFail(response);
        // The failure view's center button can only be wired after the superclass has built that
        // view.
        mJobFailView.findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.bw_btn_left){
            cancelJob();

        }else if(viewId == R.id.bw_btn_right){
            setResult(RESULT_OK);
            finish();

        }else if(viewId == R.id.bw_btn_center){
            cancelJob();
        }
    }
}
