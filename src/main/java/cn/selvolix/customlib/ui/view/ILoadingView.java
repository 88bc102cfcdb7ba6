/*
 * Callbacks for a load's start, success or failure.
 */
package cn.selvolix.customlib.ui.view;

public interface ILoadingView {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFail();

}
