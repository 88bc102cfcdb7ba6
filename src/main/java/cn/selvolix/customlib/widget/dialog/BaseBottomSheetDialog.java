/*
 * A Material bottom-sheet dialog themed with the CalculatorDialog style. Whenever content is set
 * by layout resource ID, it makes the sheet container transparent and applies the same style as
 * the window animations, so the layout's own background shows through.
 */
package cn.selvolix.customlib.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.selvolix.customlib.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog extends BottomSheetDialog {

    protected Context mContext;

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.CalculatorDialog);
        mContext = context;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // This lookup runs after super.setContentView so the container holding the layout can be
        // found; if it is not present, the recolor is skipped.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CalculatorDialog);
        }
    }
}
