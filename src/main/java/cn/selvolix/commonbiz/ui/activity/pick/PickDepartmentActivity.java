/*
 * Builds launch intents for a department picker and, when the shell activity asks for its content,
 * reads the pick type, the multi-select flag and the preselected list back out of the intent. It
 * then hands all three to a PickDepartmentFragment.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.ui.fragment.pick.PickDepartmentFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;

import java.util.ArrayList;

public class PickDepartmentActivity extends BaseShellContentActivity {

    private ArrayList<Department> mSelectList;
    private int mPickType;
    private boolean mIsMultiSelect;

    /**
     * The preselected departments go into the "list" extra, read back in getFragment.
     */
    public static Intent newIndexIntent(Context context, int pickType, boolean isMultiSelect, ArrayList<Department> list) {
        Intent intent = new Intent(context, PickDepartmentActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isMultiSelect", isMultiSelect);
        intent.putExtra("list", list);
        return intent;
    }

    /**
     * Single-select variant with no "list" extra, so getFragment reads a null preselection for
     * intents built here.
     */
    public static Intent newIndexIntent(Context context, int pickType) {
        Intent intent = new Intent(context, PickDepartmentActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isMultiSelect", false);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.pick_department));
        // All three extras are read each time the shell requests the fragment: pickType falls back
        // to 0 and isMultiSelect to false when absent. The unchecked cast keeps whatever list was
        // stored, including null.
        mSelectList = (ArrayList<Department>) getIntent().getSerializableExtra("list");
        mPickType = getIntent().getIntExtra("pickType", 0);
        mIsMultiSelect = getIntent().getBooleanExtra("isMultiSelect", false);
        return PickDepartmentFragment.newInstance(mPickType, mIsMultiSelect, mSelectList);
    }
}
