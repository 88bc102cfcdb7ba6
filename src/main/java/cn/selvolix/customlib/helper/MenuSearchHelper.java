/*
 * Sets up the SearchView held by the menu's action_search item and sends its submit and close
 * events to a SearchCallBack. The constructor does all the work: it swaps the search icon and
 * cursor through reflection, sets the hint, colours and margins, and registers the listeners.
 * searchIsShow lets a caller close an open search field and learn whether one was open. Instances
 * are made only through getInstance.
 */
package cn.selvolix.customlib.helper;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import cn.selvolix.customlib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MenuSearchHelper {

    private SearchView mSearchView;
    /**
     * The listeners use the constructor's searchCallBack parameter, not this field, so assigning a
     * new value here later does not change what they call.
     */
    public SearchCallBack mSearchCallBack;

    private SearchView.SearchAutoComplete mSearchAutoComplete;

    /**
     * With no matching item, every field but the callback stays null, and searchIsShow then
     * returns false.
     */
    private MenuSearchHelper(Menu menu, SearchCallBack searchCallBack) {
        mSearchCallBack = searchCallBack;
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem == null) {
            return;
        }
        mSearchView = (SearchView) menuItem.getActionView();
        // Any exception in this block is swallowed, so a failure partway through leaves the later
        // styling and the listeners unset without any error.
        try {
            Field mSearchButtonField;
            // Reads the private mSearchButton field through reflection to swap in the app's search
            // icon; a missing field is ignored here so the styling below still runs.
            try {
                mSearchButtonField = SearchView.class.getDeclaredField("mSearchButton");
                mSearchButtonField.setAccessible(true);
                ImageView mSearchButton = (ImageView) mSearchButtonField.get(mSearchView);
                mSearchButton.setImageResource(R.drawable.ic_menu_search);
            } catch (Exception ignored) {
            }

            if (mSearchView != null) {
                mSearchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
                if (mSearchAutoComplete != null) {
                    try {
                        // Sets TextView's private cursor resource field by reflection to get a
                        // white cursor; if the field is not found, the default cursor stays.
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(mSearchAutoComplete, R.drawable.edit_text_cursor_white);
                    } catch (Exception ignored) {
                    }
                }
                // Starts collapsed to its icon until the user opens it.
                mSearchView.setIconified(true);
                mSearchView.setQueryHint("搜索...");
                mSearchAutoComplete.setHintTextColor(mSearchView.getContext().getResources().getColor(android.R.color.darker_gray));
                mSearchAutoComplete.setTextColor(mSearchView.getContext().getResources().getColor(android.R.color.background_light));
                mSearchAutoComplete.setTextSize(16);
                LinearLayout ly = mSearchView.findViewById(R.id.search_edit_frame);
                // Removes the left and right margins of the edit frame so the text field spans the
                // full width of the search view.
                ViewGroup.MarginLayoutParams strParams = (ViewGroup.MarginLayoutParams) ly.getLayoutParams();
                strParams.leftMargin = 0;
                strParams.rightMargin = 0;
                ly.setLayoutParams(strParams);
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Returning false for an empty query lets SearchView do its default submit
                        // handling, after a short toast. With a null callback the method returns
                        // true and does nothing else.
                        if (searchCallBack != null) {
                            if (TextUtils.isEmpty(query)) {
                                Toast.makeText(mSearchView.getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            searchCallBack.onQueryTextSubmit(query);
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Text changes are marked as handled and ignored; only submits reach the
                        // callback.
                        return true;
                    }
                };

                SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        if (searchCallBack != null) {
                            searchCallBack.onClose();
                        }
                        // Returning false lets SearchView clear and collapse itself after the
                        // callback runs.
                        return false;
                    }
                };

                mSearchView.setOnQueryTextListener(queryTextListener);
                mSearchView.setOnCloseListener(closeListener);
            }
        } catch (Exception ignored) {
        }
    }

    public static MenuSearchHelper getInstance(Menu menu, SearchCallBack callback) {
        return new MenuSearchHelper(menu, callback);
    }

    public boolean searchIsShow() {
        // isShown is true only while the field and all its ancestors are visible, so a collapsed
        // search returns false.
        if (mSearchAutoComplete != null && mSearchAutoComplete.isShown()) {
            try {
                mSearchAutoComplete.setText("");
                // Clears the text, then calls SearchView's private close handler so it collapses
                // as if its close button had been tapped. True is still returned if that
                // reflective call fails.
                Method method = (mSearchView).getClass().getDeclaredMethod("onCloseClicked");
                method.setAccessible(true);
                method.invoke(mSearchView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public interface SearchCallBack {
        void onQueryTextSubmit(String keyWord);

        void onClose();
    }
}
