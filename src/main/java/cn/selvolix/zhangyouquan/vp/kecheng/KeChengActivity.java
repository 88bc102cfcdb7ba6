/*
 * Loads one course's lecture by id and plays its recording with a single MediaPlayer created on
 * the first tap. initData asks the presenter for the course. onSuccess fills the header, the slide
 * list shared with the adapter and the audio row, and stores the address that togglePlay later
 * reads. togglePlay, the error listener, onPause and detachView all check or reset the player and
 * the mPrepared flag together. releasePlayer returns both to the not-created state.
 */
package cn.selvolix.zhangyouquan.vp.kecheng;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.adapter.KeChengAdapter;
import cn.selvolix.zhangyouquan.bean.KeChengContentBean;
import cn.selvolix.zhangyouquan.contract.KeChengContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上课：a signed-up course's lecture, its slides one under another and its recording, which the
 * play button starts, pauses and resumes.
 */
public class KeChengActivity extends BaseMvpActivity<KeChengContract.P> implements KeChengContract.View {

    private String mCourseId;
    private String mMp3Address;
    /**
     * The adapter holds this same list, so onSuccess changes it in place and then notifies, rather
     * than replacing it.
     */
    private List<KeChengContentBean.CourseContentBean.PptListBean> mList = new ArrayList<>();
    private KeChengAdapter mKeChengAdapter;
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and the next release. start and pause are only called while it
     * is true.
     */
    private boolean mPrepared;

    private TextView mTvTitle;
    private TextView mTvLecturer;
    private ImageView mIvLecturer;
    private View mLlAudio;
    private TextView mTvPlay;
    private TextView mTvAudioLength;

    public static Intent newIndexIntent(Context context, String courseId) {
        Intent intent = new Intent(context, KeChengActivity.class);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getIntent().getStringExtra("courseId");
        setContent(R.layout.zhangyou_activity_ke_cheng);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvLecturer = findViewById(R.id.tv_lecturer);
        mIvLecturer = findViewById(R.id.iv_lecturer);
        mLlAudio = findViewById(R.id.ll_audio);
        mTvPlay = findViewById(R.id.tv_play);
        mTvAudioLength = findViewById(R.id.tv_audio_length);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        mKeChengAdapter = new KeChengAdapter(mActivity, mList);
        recyclerView.setAdapter(mKeChengAdapter);
        mLlAudio.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mTvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", mCourseId);
        mPresenter.getKeCheng(params);
    }

    @Override
    public void onSuccess(KeChengContentBean data) {
        // A null answer, or one without course content, leaves the screen as initView set it, with
        // the audio row hidden.
        KeChengContentBean.CourseContentBean content = data == null ? null : data.getCourseContent();
        if (content == null) {
            return;
        }
        mTvTitle.setText(content.getTitle());
        mTvLecturer.setText(content.getLecturerUserName());
        ImageUtils.loadUserFigure(mActivity, content.getLecturerUserHeadImg(), mIvLecturer);
        // Clearing first means a second answer replaces the slides instead of adding to them. A
        // null slide list leaves the list empty.
        mList.clear();
        if (content.getPptList() != null) {
            mList.addAll(content.getPptList());
        }
        mKeChengAdapter.notifyDataSetChanged();
        mMp3Address = content.getMp3Address();
        if (TextUtils.isEmpty(mMp3Address)) {
            mLlAudio.setVisibility(View.GONE);
        } else {
            mLlAudio.setVisibility(View.VISIBLE);
            int length = content.getMp3Length();
            // The length is taken as seconds: 125 gives "02:05". Minutes are not capped, so 6000
            // gives "100:00".
            mTvAudioLength.setText(String.format("%02d:%02d", length / 60, length % 60));
        }
    }

    /**
     * The first tap prepares the recording and plays it once ready; later taps pause and resume.
     */
    private void togglePlay() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // If setDataSource or any other setup step throws, the exception is caught below.
                // The user sees a toast, and the half-built player is released so the next tap
                // starts over.
                mMediaPlayer.setDataSource(mMp3Address);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Set before start so that later taps can pause and resume.
                        mPrepared = true;
                        mp.start();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Only the label changes; the player stays prepared. The next tap's start
                        // plays the recording again from the beginning, as MediaPlayer does after
                        // completion.
                        mTvPlay.setText(R.string.zhangyou_ke_cheng_play);
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ToastUtil.customToast(getString(R.string.zhangyou_ke_cheng_play_fail));
                        releasePlayer();
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                mMediaPlayer.prepareAsync();
                // The label shows pause at once, while the player is still preparing. Taps before
                // onPrepared are ignored by the mPrepared check.
                mTvPlay.setText(R.string.zhangyou_ke_cheng_pause);
            } catch (Exception e) {
                ToastUtil.customToast(getString(R.string.zhangyou_ke_cheng_play_fail));
                releasePlayer();
            }
            return;
        }
        if (!mPrepared) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mTvPlay.setText(R.string.zhangyou_ke_cheng_play);
        } else {
            mMediaPlayer.start();
            mTvPlay.setText(R.string.zhangyou_ke_cheng_pause);
        }
    }

    /**
     * Frees the player and clears the flag, so the next tap builds a new player. The null check on
     * mTvPlay keeps this usable if the views were never found.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (mTvPlay != null) {
            mTvPlay.setText(R.string.zhangyou_ke_cheng_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground. Coming back does not resume; the user taps
        // play again.
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mTvPlay.setText(R.string.zhangyou_ke_cheng_play);
        }
    }

    @Override
    protected void detachView() {
        // Released before the base teardown, so the player is not left playing once the screen is
        // gone.
        releasePlayer();
        super.detachView();
    }
}
