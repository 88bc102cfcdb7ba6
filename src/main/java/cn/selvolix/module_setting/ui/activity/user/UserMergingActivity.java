/*
 * Shows the progress of a staff merge job, using the job screens supplied by
 * BaseGlobalJobActivity. The staff name from the intent is put into the failure message, and the
 * result is set to OK as soon as the view is set up. This means the caller gets OK however the
 * screen is closed, including by back. The "jobId" extra is written by newInstance but is not read
 * in this class.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.JobCheckBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseGlobalJobActivity;
import cn.selvolix.module_setting.R;

/**
 * describe：人员合并
 */
public class UserMergingActivity extends BaseGlobalJobActivity implements View.OnClickListener {

    private String staffName;

    public static Intent newInstance(Context context, String jobId, String staffName) {

        Intent intent = new Intent(context, UserMergingActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("staffName", staffName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Read before setContent so that it is ready when doJobFail builds its message.
        staffName = getIntent().getStringExtra("staffName");
        setContent(R.layout.activity_user_merging);
        setTitle(getString(R.string.setting_user_merging));
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        // Sets OK early, so that leaving by back also reports OK.
        setResult(RESULT_OK);
    }

    @Override
    protected void doJobFail(JobCheckBean response) {
        super.doJobFail(response);
        // On the failure view, the center button cancels the job instead of closing the screen.
        mJobFailView.findViewById(R.id.bw_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelJob();
            }
        });
        ((TextView)mJobFailView.findViewById(R.id.tv_merging)).setText(getString(R.string.setting_user_merging_fail_tips, staffName));
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bw_btn_center) {

            setResult(RESULT_OK);
            finish();
        }
    }
}
