/*
 * Offers three entry points that each open a separate screen when tapped: the user's question
 * list, the user's answer list, and LiuYanActivity. The listeners are attached in onViewCreated,
 * so the layout must contain all three ids. A missing id makes findViewById return null, and the
 * setOnClickListener call then fails.
 */
package cn.selvolix.zhangyouquan.vp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.liuyan.LiuYanActivity;

public class WoDeWenDaFragment extends BaseFragment {


    public static WoDeWenDaFragment newInstance() {
        Bundle args = new Bundle();

        WoDeWenDaFragment fragment = new WoDeWenDaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wo_de_wenda;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Opens the list of questions the user has asked.
        view.findViewById(R.id.miv_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MyQuestionListActivity.newIndexIntent(mActivity);
                startActivity(intent);
            }
        });
        // Opens the list of answers the user has given.
        view.findViewById(R.id.miv_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MyAnswerListActivity.newIndexIntent(mActivity);
                startActivity(intent);
            }
        });
        // Opens LiuYanActivity, which is reached from the iv_question button rather than from
        // miv_question.
        view.findViewById(R.id.iv_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = LiuYanActivity.newIndexIntent(mActivity);
                startActivity(intent);
            }
        });
    }
}
