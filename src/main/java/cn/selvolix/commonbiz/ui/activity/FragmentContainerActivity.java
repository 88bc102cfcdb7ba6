package cn.selvolix.commonbiz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseFragmentContainerActivity;

/**
 * Fragment容器Activity
 * <p>
 * 页面类型为 Fragment, 采用 {@see BaseFragmentContainerActivity} 容器包装页面
 */
public class FragmentContainerActivity extends BaseFragmentContainerActivity {
    /**
     * Order matters here: initFragment runs after setContent, because it places the fragment into
     * a container in that layout. initFragment sets mBundleExtra from the intent, also after a
     * restore from saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContent(R.layout.common_activity_fragment_layout);
        initFragment(savedInstanceState);
        if (mBundleExtra != null) {
            ParamsBean paramsBean = (ParamsBean) mBundleExtra.getSerializable("paramsBean");
            if (paramsBean != null) {
                if (!TextUtils.isEmpty(paramsBean.getTitle())) {
                    this.setTitle(paramsBean.getTitle());
                }
                //是否展示标题栏布局
                if (TextUtils.equals("0", paramsBean.shouCustomTitle)) {
                    findViewById(R.id.root_title).setVisibility(View.GONE);
                }
            }
        }
    }
}
