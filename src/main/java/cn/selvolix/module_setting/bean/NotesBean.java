/*
 * Wraps the single note that the note endpoint returns. The outer object exists only to match the
 * payload shape, and a caller must check getNote for null before reading any fields.
 */
package cn.selvolix.module_setting.bean;

import java.io.Serializable;

/**
 * Response of GET "/setting/note": the note asked for; note is null when the payload has none.
 */
public class NotesBean implements Serializable {

    /**
     * Null unless the payload carried a note or setNote was called.
     */
    private NoteBean note;

    public NoteBean getNote() {
        return note;
    }

    public void setNote(NoteBean note) {
        this.note = note;
    }

    /**
     * Its fields are plain strings; happenTime is not parsed here, so a bad value passes through
     * unchanged.
     */
    public static class NoteBean implements Serializable {
        private String noteId;
        private String content;
        private String happenTime; // yyyy-MM-dd HH:mm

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
