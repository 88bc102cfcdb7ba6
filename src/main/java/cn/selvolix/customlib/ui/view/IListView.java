/*
 * List-load start and error callbacks, each carrying an int code.
 */
package cn.selvolix.customlib.ui.view;

public interface IListView {

    void onListStart(int code);

    void onListError(int code);
}
