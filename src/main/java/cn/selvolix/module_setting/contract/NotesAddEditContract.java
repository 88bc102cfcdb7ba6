/*
 * Reads, creates, edits and deletes a single note at "/setting/note" with GET, POST, PUT and
 * DELETE, using the caller's map as parameters. getData is declared only on P, not on the abstract
 * Presenter, so a caller must hold a P to use it; its result goes to onSuccess(NotesBean). The
 * three write operations all report through onAddEditDeleteSuccess, which carries no data, so the
 * callback alone does not tell the view which one finished. Only success is forwarded; failures do
 * not reach the view.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.NotesBean;

import java.util.HashMap;

public interface NotesAddEditContract {

    interface View {
        /**
         * Receives the note loaded by getData; the write operations never call it.
         */
        public void onSuccess(NotesBean notes);

        public void onAddEditDeleteSuccess();
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> map);

        public abstract void edit(HashMap<String, Object> map);

        public abstract void delete(HashMap<String, Object> map);
    }

    public static class P extends Presenter {
        /**
         * The map is expected to carry whatever picks the note on the server, as it goes out
         * unchanged.
         */
        public void getData(HashMap<String, Object> map) {
            NetManager.getInstance().requestGet(mContext, "/setting/note",
                    map, mContext.getString(R.string.deleting), new CommonResponseCallBack<NotesBean>() {
                        @Override
                        public void onSuccess(Object tag, NotesBean notesBean) {
                            // The parsed note goes straight to the view; the presenter keeps no
                            // copy.
                            mView.onSuccess(notesBean);
                        }
                    });
        }

        @Override
        public void add(HashMap<String, Object> map) {
            // POST adds a note; the reply string is not read.
            NetManager.getInstance().requestPost(mContext, "/setting/note",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onAddEditDeleteSuccess();
                        }
                    });
        }

        @Override
        public void edit(HashMap<String, Object> map) {
            // PUT on the same path edits an existing note.
            NetManager.getInstance().requestPut(mContext, "/setting/note",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onAddEditDeleteSuccess();
                        }
                    });
        }

        @Override
        public void delete(HashMap<String, Object> map) {
            // DELETE on the same path; success is reported through the callback that add and edit
            // also use.
            NetManager.getInstance().requestDelete(mContext, "/setting/note",
                    map, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onAddEditDeleteSuccess();
                        }
                    });
        }
    }
}
