/*
 * Creates, edits or deletes one note made of a date-time and a text. The intent's noteId picks the
 * mode: "0", which is also the default when the extra is missing, means a new note with a
 * save-only button. Any other id shows save and delete buttons and loads that note through the
 * presenter. Save checks both fields and calls add or edit. Add, edit and delete all end in
 * onAddEditDeleteSuccess, which returns RESULT_OK so the caller can refresh.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.NotesBean;
import cn.selvolix.module_setting.contract.NotesAddEditContract;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class NotesAddEditActivity extends BaseMvpActivity<NotesAddEditContract.P> implements NotesAddEditContract.View {

    private EditText mEtContent;
    private SuperMenuItemView mivDate;
    private TimePickerView mPickerViewDate;
    /**
     * "0" marks a new note; any other value is the id of the note being edited.
     */
    private String mNoteId;
    ButtonWidget mBw;
    ButtonWidget mBwSaveOnly;

    public static Intent newIndexIntent(Context context, String noteId) {
        Intent intent = new Intent(context, NotesAddEditActivity.class);
        intent.putExtra("noteId", noteId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before initView runs, since initView reads it to choose the mode.
        mNoteId = ExtDataKt.getStringExtra(getIntent(), "noteId", "0");

        setContent(R.layout.mine_activity_notes_addedit);

    }

    @Override
    protected void initView() {
        mivDate = (SuperMenuItemView) findViewById(R.id.miv_date);
        mEtContent = (EditText) findViewById(R.id.et_text);
        mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        mBwSaveOnly = (ButtonWidget) findViewById(R.id.bw_save);

        if (TextUtils.equals(mNoteId, "0")) {
            // Only one of the two button widgets is made visible, though initEvent gives listeners
            // to both.
            mBwSaveOnly.setVisibility(View.VISIBLE);
        } else {
            mBw.setVisibility(View.VISIBLE);

            HashMap<String, Object> params = new HashMap<>();
            params.put("noteId", mNoteId);
            // The loaded note arrives in onSuccess, which fills in the date and the text.
            mPresenter.getData(params);
        }
    }

    @Override
    protected void initEvent() {
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("noteId", mNoteId);
                // Deletes at once, with no confirmation dialog.
                mPresenter.delete(params);
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });

        mBwSaveOnly.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
        mivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built on the first tap and reused after that; the chosen time is
                // written into the date row as text, and save sends that text as happenTime.
                if (mPickerViewDate == null) {
                    mPickerViewDate = PickViewHelper.showYearMonthDayHHMM(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mivDate.setCenterRightTextString(DateUtil.fmtDateYearMonthDayHHMM(date));
                        }
                    });
                } else {
                    mPickerViewDate.show();
                }
            }
        });
    }

    private void save() {
        // The date row's text is the only record of the chosen time; if it is empty no time was
        // picked, so save stops with a toast. Empty content is refused in the same way.
        if (TextUtils.isEmpty(mivDate.getCenterRightTextString())) {
            ToastUtil.customToast(getString(R.string.the_date_cannot_be_empty));
            return;
        }

        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtil.customToast(getString(R.string.the_content_cannot_be_empty));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("content", mEtContent.getText().toString());
        params.put("happenTime", mivDate.getCenterRightTextString());
        // Example: opened with "0", save sends content and happenTime to add; opened with a real
        // id, it also puts noteId and calls edit.
        if (TextUtils.equals(mNoteId, "0")) {
            mPresenter.add(params);
        } else {
            params.put("noteId", mNoteId);
            mPresenter.edit(params);
        }
    }

    @Override
    public void onSuccess(NotesBean response) {
        NotesBean.NoteBean note = response.getNote();
        mivDate.setCenterRightTextString(note.getHappenTime());
        mEtContent.setText(note.getContent());
    }

    @Override
    public void onAddEditDeleteSuccess() {
        // NotesListActivity refreshes its list when it gets this result.
        setResult(RESULT_OK);
        finish();
    }
}
