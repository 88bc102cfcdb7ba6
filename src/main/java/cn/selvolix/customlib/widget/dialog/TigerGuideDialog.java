/*
 * Bottom-sheet prompt built on BaseBottomSheetDialogFragment, with three buttons. One opens an
 * app-store page through SystemUtil.gotoMarket and dismisses. One only dismisses. One stores a
 * flag under isShowTigerGuide, notifies the finish listener and dismisses. onCreateDialog builds
 * the sheet through setContent, makes its container transparent and, after layout, sets the peek
 * height to the content's measured height so the collapsed sheet shows all of it.
 */
package cn.selvolix.customlib.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFinishListener;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;

public class TigerGuideDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {


    public static TigerGuideDialog newInstance() {
        Bundle args = new Bundle();
        TigerGuideDialog fragment = new TigerGuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A plain field, so it is lost when the system recreates the fragment and must be set again
     * after a restore.
     */
    private CustomOnFinishListener mListener;

    public void setListener(CustomOnFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setContent(R.layout.dialog_tiger_guide_layout, savedInstanceState);
        // The parent is the sheet container that setContent attached the layout to.
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((View) parent).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // This is deferred with post so it runs after a layout pass, since the measured height
        // read right away in onCreateDialog would not yet reflect the layout.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(mContentView.getMeasuredHeight());
            }
        });

        // Buttons are found through the dialog, whose window now holds the inflated layout. The
        // layout must contain all three IDs, or findViewById returns null here.
        mDialog.findViewById(R.id.tv_experience).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_skip).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_close).setOnClickListener(this);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_experience) {
            SystemUtil.gotoMarket(getActivity(), "cn.selvolix.wolf");
            dismiss();
        } else if (id == R.id.tv_skip) {
            dismiss();
        } else if (id == R.id.tv_close) {
            // 不再提醒
            SpUtil.putUserKeyValue("isShowTigerGuide", "1");
            // Only the close button notifies the listener; the other two buttons dismiss without
            // calling it.
            if (mListener != null) mListener.onFinish();
            dismiss();
        }
    }
}
