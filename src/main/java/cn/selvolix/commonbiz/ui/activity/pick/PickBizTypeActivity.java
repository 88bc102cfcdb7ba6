/*
 * Lists every business type key from BizTypeUtil's name map, with an empty-string entry at the
 * top, and returns the tapped key under "bizType". The result is put on the activity's own
 * launching Intent, so any extras the caller sent come back with it.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.adapter.PickBizTypeAdapter;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务类型选择
 */
public class PickBizTypeActivity extends BaseActivity implements CustomOnItemClickListener {
    private List<String> mList = new ArrayList<>();
    private RecyclerView mRv;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickBizTypeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_pick_biztype);
        initView();
    }

    private void initView() {
        // The key order follows the iteration order of the map's entry set.
        for (Map.Entry<String, String> entry : BizTypeUtil.getBizTypeNameMap().entrySet()) {
            mList.add(entry.getKey());
        }
        // The empty entry shifts every key down one place, so position 0 returns "". Example: a
        // map with 3 keys gives 4 rows.
        mList.add(0, "");
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        PickBizTypeAdapter adapter = new PickBizTypeAdapter(mActivity, mList, this);
        mRv.setAdapter(adapter);
    }


    @Override
    public void onItemClick(int position, View v, int what) {
        String bizType = mList.get(position);
        // The launching Intent is reused as the result Intent.
        Intent intent = getIntent();
        intent.putExtra("bizType", bizType);
        setResult(RESULT_OK, intent);
        finish();
    }
}
