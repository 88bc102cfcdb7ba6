/*
 * Shows three image buttons, and each one opens MoreServiceDetailActivity at a different index.
 * The fragment is the click listener for all three, and initEvent attaches it once the view
 * exists.
 */
package cn.selvolix.zhangyouquan.vp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.moreservice.MoreServiceDetailActivity;

public class JieShuiBuTieFragment extends BaseFragment implements View.OnClickListener{


    public static JieShuiBuTieFragment newInstance() {
        Bundle args = new Bundle();

        JieShuiBuTieFragment fragment = new JieShuiBuTieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jie_shui_bu_tie;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent(view);
    }

    private void initEvent(View view) {
        // These three ids are the ones onClick checks, so a new button needs both a listener here
        // and a branch there.
        view.findViewById(R.id.iv_bishui).setOnClickListener(this);
        view.findViewById(R.id.iv_butie).setOnClickListener(this);
        view.findViewById(R.id.iv_jizhang).setOnClickListener(this);
    }

    /**
     * Empty hook; all view wiring happens in initEvent.
     */
    private void initView(View view) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        // Maps each button to the string index passed on: bishui gives "1", butie gives "2",
        // jizhang gives "4".
        if (id == R.id.iv_bishui) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "1");

        } else if (id == R.id.iv_butie) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "2");

        } else if (id == R.id.iv_jizhang) {
            intent = MoreServiceDetailActivity.newIndexIntent(mActivity, "4");

        }
        startActivity(intent);
    }
}
