/*
 * Holds one page of notes as plain data. BasePageData carries the paging fields and each ListBean
 * row holds a note's id, text and time as strings.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notes from "/setting/notes"; list stays null until set.
 */
public class NotesListBean extends BasePageData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has the same fields as NotesBean.NoteBean but is a separate type, so a list row cannot be
     * passed where a NoteBean is expected without copying its fields across.
     */
    public static class ListBean implements Serializable {
        private String noteId;
        private String content;
        private String happenTime;

        public String getNoteId() {
            return noteId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(String happenTime) {
            this.happenTime = happenTime;
        }
    }
}
