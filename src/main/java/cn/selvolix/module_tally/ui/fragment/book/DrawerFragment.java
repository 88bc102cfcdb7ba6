/*
 * Builds the side drawer's content: an avatar and nickname header above an embedded book-picker
 * child fragment, plus a guide popup shown when the drawer opens. Once the view is created,
 * initView wires the views, attaches the picker and fills the header, and initEvent then
 * subscribes to drawer-switch events on the RxBus. Each open event schedules a guide 500 ms later,
 * anchored at the picker's first visible row. detachView releases that subscription.
 */
package cn.selvolix.module_tally.ui.fragment.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.helper.NewGuidelinesPopupHelper;
import cn.selvolix.commonbiz.ui.fragment.pick.PickBookFragment;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.EventSwitchDrawer;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.module_tally.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 描述：滑出的菜单内容
 */
public class DrawerFragment extends BaseFragment {

    private CircleImageView mIvAvatar;
    private TextView mTvUserName;
    private PickBookFragment mPickBookFragment;
    /**
     * Holds the drawer-switch subscription so that detachView can unregister it.
     */
    private Disposable mDisposable;

    public static DrawerFragment newInstance() {
        Bundle args = new Bundle();
        DrawerFragment fragment = new DrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drawer_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initEvent, because the event handler posts through mTvUserName
        // and reads mPickBookFragment, and initView assigns both.
        initView(mContentView);
        initEvent(mContentView);
    }

    private void initEvent(View contentView) {
        mDisposable = RxBus.getInstance().toObservable(EventSwitchDrawer.class)
                .subscribe(new Consumer<EventSwitchDrawer>() {
                    @Override
                    public void accept(EventSwitchDrawer switchDrawer) throws Exception {
                        // Close events are ignored; only an open event leads to the guide.
                        if (switchDrawer.open) {
                            // The 500 ms delay runs on the name view's message queue, giving the
                            // drawer and the picker list time to settle before a row is looked up.
                            // If no row is visible by then, no guide is shown.
                            mTvUserName.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPickBookFragment == null) return;
                                    View view = mPickBookFragment.getFirstVisibleView();
                                    if (view != null) {
                                        new NewGuidelinesPopupHelper(mActivity).showEditBookInfoGuide(view);
                                    }
                                }
                            }, 500);
                        }
                    }
                });
    }

    @Override
    protected void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(mDisposable);
    }

    public void initView(View view) {
        mIvAvatar = (CircleImageView) view.findViewById(R.id.iv_portrait);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mPickBookFragment = PickBookFragment.newInstance(true);
        // The picker is created with true and placed into fl_book_content through the child
        // fragment manager, which ties it to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_book_content, mPickBookFragment).commit();
        loadData();
    }

    private void loadData() {
        UserInfo instance = UserInfo.getInstance();
        // The header is filled only when the current user has a book; otherwise the avatar and
        // name keep what the layout shows.
        if (instance.getBook() != null) {
            ImageUtils.loadUserFigure(getContext(), UserInfo.getInstance().getFigureUrl(), mIvAvatar);
            mTvUserName.setText(instance.getNickname());
        }
    }

}
