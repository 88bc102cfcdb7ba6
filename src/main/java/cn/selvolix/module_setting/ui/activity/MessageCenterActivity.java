/*
 * Lists the user's messages in a paged list hosted by a shell activity and opens each one
 * according to its type. Opening the screen blanks a stored notify flag. The fragment then loads
 * page one with fixed query fields and merges each response into one list that backs the adapter.
 * A tap on an item dispatches on the message type to a detail page, a text dialog, an advert
 * action or an HTML page. Any EventReport on the RxBus closes the screen while the fragment's view
 * is attached.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.bean.rx.EventReport;
import cn.selvolix.customlib.helper.MessageClickHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.MessageList;
import cn.selvolix.module_setting.contract.MsgCenterListContract;
import cn.selvolix.module_setting.ui.activity.message.MessageDetailActivity;
import cn.selvolix.module_setting.ui.adapter.MessageCenterListAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseShellContentActivity {

    @Override
    public Fragment getFragment() {

        // Blanks the per-user notify flag each time the fragment is built, that is, each time the
        // message center opens.
        SpUtil.putUserKeyValue("sp_notify", "");

        return MessageCenterListFragment.newInstance();
    }

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        return intent;
    }

    public static class MessageCenterListFragment extends BaseMvpListFragment<MsgCenterListContract.P>
            implements CustomOnItemClickListener, MsgCenterListContract.View {


        /**
         * The adapter shows mList itself; handleData fills mList and notifyDataSetChanged redraws
         * it.
         */
        private BaseQuickAdapter mAdapter;
        private List<MessageList.Message> mList;

        public static MessageCenterListFragment newInstance() {
            Bundle bundle = new Bundle();
            MessageCenterListFragment messageCenterListFragment = new MessageCenterListFragment();
            messageCenterListFragment.setArguments(bundle);
            return messageCenterListFragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // mList must exist before initRvView, because getAdapter hands it to the adapter.
            mList = new ArrayList<>();
            initRvView();
            initEvent();
            // Load type 1 starts the first page load.
            loadData(1);
        }


        private Disposable mDisposable;

        private void initEvent() {
            // The Disposable is kept so detachView can unregister it; without that the
            // subscription would outlive the fragment's view.
            mDisposable = RxBus.getInstance().toObservable(EventReport.class).subscribe(new Consumer<EventReport>() {
                @Override
                public void accept(EventReport eventReport) throws Exception {
                    mActivity.finish();
                }
            });
        }

        @Override
        protected void detachView() {
            super.detachView();
            RxBus.getInstance().unRegister(mDisposable);
        }

        @Override
        protected void loadData(int loadType) {
            // These fixed filters are added to the base request params before every page load,
            // including refreshes.
            mParams.put("display", 2);
            mParams.put("product", "tiger");
            super.loadData(loadType);
        }

        @Override
        protected void initRvView() {
            // The decoration is added before the base class sets up the list.
            mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, true));
            super.initRvView();
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new MessageCenterListAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            EventUtil.onEvent(mActivity, "zw_homepage_message_messagename");
            MessageList.Message message = mList.get(position);
            // Types "0" and "1" open the URL in MessageDetailActivity when one is set, otherwise
            // show the content in a dialog. "2" hands the module and URL to MessageClickHelper.
            // "3" opens the URL as an HTML page only when it is set. Any other type does nothing
            // beyond the logged event.
            switch (message.getMessageType()) {
                case "0":
                case "1":
                    if (!TextUtils.isEmpty(message.getUrl())) {
                        startActivity(MessageDetailActivity.newInstance(mActivity, message.getUrl()));
                    } else {
                        // The dialog text is made selectable so the user can copy it.
                        TextView tvDesc = (TextView) DialogUtil.show(mActivity, message.getContent(), 3).findViewById(R.id.tv_desc);
                        tvDesc.setTextIsSelectable(true);
                    }
                    break;
                case "2":
                    String messageModule = message.getMessageModule();
                    MessageClickHelper.dealWithAdvClickAction(mActivity, messageModule, message.getUrl());
                    break;
                case "3":
                    if (!TextUtils.isEmpty(message.getUrl())) {
                        Intent intent = BizIntentUtil.getHtmlIntent(message.getUrl());
                        BizIntentUtil.startActivity(mActivity, intent);
                    }
                    break;
            }

        }


        @Override
        public void onSuccess(MessageList response, int loadType, int currentPage) {
            // The page info supplies the page size and whether currentPage is the last page, so
            // the base knows if more pages remain; loadType is passed on from the request that
            // produced this response.
            handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }
    }

}
