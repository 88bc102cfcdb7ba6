/*
 * Base class for bottom-sheet dialog fragments. A subclass's onCreateDialog calls setContent to
 * build the dialog from a layout. setContent fills the shared fields mDialog, mContentView and
 * mBehavior, which the subclass uses afterward. A callback given to setBottomSheetCallback is
 * attached only if it was stored before setContent runs, and getBehavior returns null until
 * setContent has run.
 */
package cn.selvolix.customlib.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected BottomSheetDialog mDialog;
    protected Context mContext;
    protected BottomSheetBehavior mBehavior;
    protected View mContentView;
    protected BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback;
    protected DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void setContent(int layoutId, Bundle savedInstanceState) {
        // The dialog comes from the superclass implementation rather than this class's, so a
        // subclass can call setContent from its own onCreateDialog override without recursing.
        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mContentView = View.inflate(getContext(), layoutId, null);
        mDialog.setContentView(mContentView);
        // setContentView has just given the inflated view a parent, the sheet container, and the
        // behavior is read from that container; without the preceding setContentView there would
        // be no parent.
        mBehavior = BottomSheetBehavior.from((View) mContentView.getParent());
        if (mBottomSheetCallback != null) {
            mBehavior.setBottomSheetCallback(mBottomSheetCallback);
        }
    }

    public BottomSheetBehavior getBehavior() {
        return mBehavior;
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.mBottomSheetCallback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }


}
