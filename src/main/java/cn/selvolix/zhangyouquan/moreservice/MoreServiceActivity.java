/*
 * Lists four sign-up services and turns a tap on a row into the matching service type for the
 * detail screen. Each row is registered in onCreate with this activity as its listener, and
 * onClick maps the row id to one of the detail screen's type constants.
 */
package cn.selvolix.zhangyouquan.moreservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.module_zhangyouquan.R;

/**
 * 其它服务：every service that can be signed up for; a row opens its detail and sign-up screen.
 */
public class MoreServiceActivity extends BaseActivity implements View.OnClickListener {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, MoreServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.zhangyou_activity_more_service);
        findViewById(R.id.ll_service_jie_shui).setOnClickListener(this);
        findViewById(R.id.ll_service_bu_tie).setOnClickListener(this);
        findViewById(R.id.ll_service_ji_zhang).setOnClickListener(this);
        findViewById(R.id.ll_service_she_bao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row that gets a listener in onCreate needs a branch here too. An id with no branch
        // leaves type null, and nothing is started.
        int id = v.getId();
        String type = null;
        if (id == R.id.ll_service_jie_shui) {
            type = MoreServiceDetailActivity.TYPE_JIE_SHUI;
        } else if (id == R.id.ll_service_bu_tie) {
            type = MoreServiceDetailActivity.TYPE_BU_TIE;
        } else if (id == R.id.ll_service_ji_zhang) {
            type = MoreServiceDetailActivity.TYPE_JI_ZHANG;
        } else if (id == R.id.ll_service_she_bao) {
            type = MoreServiceDetailActivity.TYPE_SHE_BAO;
        }
        if (type != null) {
            // Started without a result; the detail screen closes itself after a successful
            // sign-up.
            startActivity(MoreServiceDetailActivity.newIndexIntent(mActivity, type));
        }
    }
}
