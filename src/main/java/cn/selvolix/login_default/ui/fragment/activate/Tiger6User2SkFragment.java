/*
 * Standalone screen, not built on BaseTiger6TransFragment, that shows a GIF and a centre button
 * leading to login. It keeps a reference to the GIF view so onDestroyView can stop the animation
 * when the view is torn down.
 */
package cn.selvolix.login_default.ui.fragment.activate;

import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.login_default.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Tiger6User2SkFragment extends BaseFragment implements View.OnClickListener{

    private GifImageView mGifImageView;

    public static Tiger6User2SkFragment newInstance() {
        Bundle args = new Bundle();
        Tiger6User2SkFragment fragment = new Tiger6User2SkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_user_2_sk;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the base class, this does not null-check the button, so the layout must include
        // bw_btn_center.
        view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mGifImageView = view.findViewById(R.id.iv_gif_trans);
    }

    @Override
    public void onClick(View v) {
        // Only the centre button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.bw_btn_center) {
            UserManager.getInstance().intoLogin(mActivity);
        }
    }

    /**
     * 销毁视图时停止GIF动画
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGifImageView != null) {
            // The cast assumes the view's drawable is a GifDrawable; if no drawable is set,
            // getDrawable returns null and nothing is stopped.
            GifDrawable gifDrawable = (GifDrawable) mGifImageView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }
}
