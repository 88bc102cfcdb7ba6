/*
 * Hosts a BizFieldsEditFragment for one of four field types, chosen by the "fieldType" extra, and
 * titles the screen with the modify string followed by that field's name. bizType and an optional
 * serializable "data" extra are passed to the fragment as they arrive. newInstance does not set
 * "data", so a caller that needs it must put it on the Intent itself.
 */
package cn.selvolix.commonbiz.ui.activity.edit;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.fragment.edit.BizFieldsEditFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;

import java.io.Serializable;

public class BizFieldsEditActivity extends BaseShellContentActivity {
    public static Intent newInstance(Context context, String bizType, int fieldType) {
        Intent intent = new Intent(context, BizFieldsEditActivity.class);
        intent.putExtra("fieldType", fieldType);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        Fragment fragment = null;
        // Any type other than 3, 4, 5 or 9, including the default 0, matches no case: fragment
        // stays null and the title is only the modify string.
        int fieldType = getIntent().getIntExtra("fieldType", 0);
        StringBuilder titleSb = new StringBuilder(getString(R.string.modify));
        String bizType = getIntent().getStringExtra("bizType");
        // Null when the caller did not add a "data" extra, and it is still passed to the fragment.
        Serializable data = getIntent().getSerializableExtra("data");
        switch (fieldType) {
            case 3:
                titleSb.append(getString(R.string.department));
                fragment = BizFieldsEditFragment.newInstance(bizType, fieldType, data);
                break;
            case 4:
                titleSb.append(getString(R.string.staff));
                fragment = BizFieldsEditFragment.newInstance(bizType, fieldType, data);
                break;
            case 5:
                titleSb.append(getString(R.string.project));
                fragment = BizFieldsEditFragment.newInstance(bizType, fieldType, data);
                break;
            case 9:
                titleSb.append(getString(R.string.payees));
                fragment = BizFieldsEditFragment.newInstance(bizType, fieldType, data);
                break;
        }
        setTitle(titleSb);
        return fragment;
    }
}
