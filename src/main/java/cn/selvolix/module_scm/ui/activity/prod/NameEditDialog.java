/*
 * Builds a dialog around one name field, prefilled when a name is given. When confirm is pressed
 * with a non-empty value, it hands the trimmed text to callBack. Automatic dismissal is off, so
 * both buttons close the dialog themselves, and the empty-name path can keep it open.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_scm.R;

/**
 * Two-button dialog with one name field, used to add or rename a product group or a unit. The
 * callback gets the trimmed name; an empty name is refused and the dialog stays open.
 */
class NameEditDialog {

    private NameEditDialog() {
    }

    /**
     * Returns the dialog after showing it, so a caller can keep a handle to it.
     */
    static BuilderDialog show(Context context, String title, String hint, String name,
                              final CustomOnClickCallBack<String> callBack) {
        View contentView = ViewUtil.getContentView(context, R.layout.scm_dialog_edit_name);
        final EditTextWithDel etName = contentView.findViewById(R.id.et_name);
        etName.setHint(hint);
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            // Puts the cursor after the prefilled text, ready to be extended or deleted.
            etName.setSelection(etName.length());
        }
        // A one-slot final array lets the listeners below reach the dialog, which exists only once
        // create() has returned.
        final BuilderDialog[] dialog = new BuilderDialog[1];
        dialog[0] = new BuilderDialog.Builder(context)
                .setContentView(contentView)
                .setTitle(title)
                .setDialogType(2)
                .isAutoDismiss(false)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Trimming turns "  Tea " into "Tea" for the callback, and a field holding
                        // only spaces counts as empty.
                        String text = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.toastWarning(ViewUtil.getString(R.string.scm_name_not_empty));
                            return;
                        }
                        // The dialog is already closed when the callback runs.
                        dialog[0].dismiss();
                        callBack.callBack(text);
                    }
                })
                .setCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog[0].dismiss();
                    }
                })
                .create().setDialogStyle(Gravity.CENTER);
        dialog[0].show();
        return dialog[0];
    }
}
