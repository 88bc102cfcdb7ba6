package cn.selvolix.customlib.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.R;

/**
 * A title bar over one content fragment. The subclass returns the fragment from getFragment (it may
 * also read its intent and call setTitle there); it is put into fl_content of the layout given by
 * setLayout, which by default is common_activity_fragment_layout (toolbar + fl_content).
 */
public abstract class BaseShellContentActivity extends BaseActivity {

    {
        // getFragment is asked again after recreation, so a restored copy would only be replaced.
        mClearFragmentCache = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(setLayout());
        Fragment fragment = getFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, fragment)
                    .commit();
        }
    }

    /**
     * Layout of the screen; it must hold a container with id fl_content.
     */
    protected int setLayout() {
        return R.layout.common_activity_fragment_layout;
    }

    /**
     * The content fragment.
     */
    public abstract Fragment getFragment();
}
