package cn.selvolix.customlib.listener;

import android.text.TextWatcher;

/**
 * TextWatcher whose before/on-change callbacks do nothing, so listeners only implement
 * afterTextChanged.
 */
public abstract class CustomTextWatcher implements TextWatcher {

    /**
     * Both are left empty, so subclasses only have to implement afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
