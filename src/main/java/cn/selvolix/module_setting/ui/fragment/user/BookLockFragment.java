/*
 * Shows and edits a user's book lock: a switch turning the lock on or off and a serial-number row
 * chosen from the user's tokens. On lazy load, one presenter fetches available tokens by uUserId
 * and the main presenter fetches the current state by userId. onSuccess sets the switch and serial
 * text before attaching the switch listener, so that first setChecked sends no update. Toggling
 * updates only when a serial is shown, otherwise just expands or collapses the panel. Picking a
 * token updates with the current switch state. A failed update flips the switch back with its
 * listener detached.
 */
package cn.selvolix.module_setting.ui.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.BookLockState;
import cn.selvolix.module_setting.contract.user.BookLockStateContract;
import cn.selvolix.module_setting.contract.user.GetUserTokensContract;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 账套锁
 */
public class BookLockFragment extends BaseMvpFragment<BookLockStateContract.P> implements View
        .OnClickListener, GetUserTokensContract.View, BookLockStateContract.View {
    /**
     * Identifies the user for state loading and updates, while mUUserId is used only for the token
     * lookup.
     */
    private String mUserId;
    private String mUUserId;
    private SuperMenuItemView mMivBookLock;
    private ExpandableLayout mElBookLock;
    private SuperMenuItemView mMivSn;
    private GetUserTokensContract.P mGetUserTokenP;
    private ArrayList<BuildDialogItem> mTokenList = new ArrayList<>();
    /**
     * Set once tokens arrive, so onClick can tell "not loaded yet" apart from "loaded but empty".
     */
    private boolean mTokenLoaded;
    /**
     * Name of the token last picked in the serial picker.
     */
    String mTokenNo = "";
    /**
     * Shared by loadData and doUpdate, each of which clears it before filling it.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    public static BookLockFragment newInstance(String userId, String uUserId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("uUserId", uUserId);
        BookLockFragment fragment = new BookLockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUserId = bundle.getString("userId");
            mUUserId = bundle.getString("uUserId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment_book_lock;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // mGetUserTokenP is created here; loadData calls create on it, so this must happen before
        // getLazyData runs.
        initPresenter();
    }

    @Override
    protected void getLazyData() {
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uUserId", mUUserId);
        // Token replies arrive in onTokenSuccess and fill mTokenList for the picker.
        mGetUserTokenP.create(params);

        // Cleared because doUpdate reuses the same map with different keys.
        mParams.clear();
        mParams.put("userId", mUserId);
        mPresenter.loadData(mParams);
    }

    private void initView(View view) {
        mMivBookLock = view.findViewById(R.id.miv_is_use_book_lock);
        mMivSn = view.findViewById(R.id.miv_sn);
        mMivSn.setOnClickListener(this);
        mElBookLock = view.findViewById(R.id.el_book_lock);
    }

    private void initPresenter() {
        mGetUserTokenP = new GetUserTokensContract.P();
        mGetUserTokenP.attachView(mActivity, this);
    }

    @Override
    public void onTokenSuccess(ArrayList<BuildDialogItem> response) {
        mTokenLoaded = true;
        mTokenList.clear();
        mTokenList.addAll(response);
    }

    @Override
    public void onSuccess(BookLockState.BookLock lockState) {
        String openToken = lockState.getOpenToken();
        // Only "1" shows the switch on; any other value, including null, shows it off.
        mMivBookLock.getRightSwitch().setChecked(TextUtils.equals("1", openToken));
        mMivSn.setCenterRightTextString(lockState.getTokenNo());
        // Attached only after the state is applied, so the initial setChecked above does not fire
        // doUpdate.
        addEvent();
    }

    private void removeEvent() {
        mMivBookLock.getRightSwitch().setOnCheckedChangeListener(null);
    }

    private void addEvent() {
        mMivBookLock.getRightSwitch().setOnCheckedChangeListener(mListener);
    }

    private CompoundButton.OnCheckedChangeListener mListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String sn = mMivSn.getCenterRightTextString();
            // With a serial shown, the change is sent at once; without one, only the panel opens
            // or closes so a serial can be picked, and no request is made.
            if (!TextUtils.isEmpty(sn)) {
                doUpdate(isChecked, sn);
            } else {
                if (isChecked) {
                    mElBookLock.expand(true);
                } else {
                    mElBookLock.collapse(true);
                }
            }
        }
    };

    private void doUpdate(boolean isChecked, String sn) {
        mParams.clear();
        mParams.put("userId", mUserId);
        // The switch state is sent as "1" for on and "0" for off, together with the serial.
        mParams.put("openToken", isChecked ? "1" : "0");
        mParams.put("tokenNo", sn);
        mPresenter.update(mParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_sn) {
            // Blocked only when tokens have loaded and none exist; before loading finishes, the
            // picker opens with the current, possibly empty, list.
            if (mTokenLoaded && mTokenList.isEmpty()) {
                // The toast message is the row's own left label followed by "为空".
                ToastUtil.toast(mMivSn.getCenterLeftTextString() + "为空");
                return;
            }
            PickViewHelper.show(mActivity, "", mTokenList, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The picked entry's name serves as the token number, sent with whatever state
                    // the switch currently has.
                    mTokenNo = (String) mTokenList.get(options1).getName();
                    doUpdate(mMivBookLock.getRightSwitch().isChecked(), mTokenNo);
                }
            });
        }
    }

    @Override
    public void onUpdateError(HashMap<String, Object> params) {
        // The listener is detached while the switch is reverted, so the revert does not send
        // another update; it is reattached afterwards.
        removeEvent();
        String openToken = (String) params.get("openToken");
        String tokenNo = (String) params.get("tokenNo");
        // Undoes the requested change: a failed request to open turns the switch off, and any
        // other failed request turns it on.
        if (TextUtils.equals("1", openToken)) {
            mMivBookLock.getRightSwitch().setChecked(false);
        } else {
            mMivBookLock.getRightSwitch().setChecked(true);
        }
        addEvent();
    }

    @Override
    public void onUpdateSuccess(HashMap<String, Object> params) {
        String openToken = (String) params.get("openToken");
        String tokenNo = (String) params.get("tokenNo");
        // When opening succeeds, the row shows the sent serial and the panel expands; when closing
        // succeeds, the panel collapses.
        if (TextUtils.equals("1", openToken)) {
            mMivSn.setCenterRightTextString(tokenNo);
            mElBookLock.expand(true);
        } else {
            mElBookLock.collapse(true);
        }
        // RESULT_OK tells the calling activity that the lock settings changed.
        mActivity.setResult(Activity.RESULT_OK);
    }
}
