/*
 * Lists the device's image folders on the main screen of the picker. The folders are loaded on an
 * IO thread, and the loading layout shows a loading, empty or success state. Tapping a folder
 * stores it in the ImagePicker singleton rather than in the intent, then opens AlbumGridActivity
 * with request code 27. An OK result from that screen is passed unchanged to this activity's
 * caller, and this activity finishes. Pressing back clears the selection that the singleton holds.
 */
package cn.selvolix.customlib.ui.activity.imagepick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.GlobalImageLoader;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.AlbumAdapter;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumActivity extends BaseActivity implements CustomOnItemClickListener {

    private RecyclerView mRecyclerView;
    private LoadingLayout mLoadingLayout;
    /**
     * The adapter holds this same instance, so loadData refills it in place; reassigning it after
     * initRvView would leave the adapter showing a stale list.
     */
    private ArrayList<ImageFolder> mList;
    private AlbumAdapter mAdapter;
    /**
     * Read from the "data" extra and only forwarded to the grid screen; it is null if the caller
     * put no such extra.
     */
    private ArrayList<ImageItem> mUploadedList;

    public static Intent newIndexIntent(Context context, ArrayList<ImageItem> uploadedList) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("data", uploadedList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadedList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("data");
        setContent(R.layout.common_activity_album_layout);
        initView();
        // The list must exist before initRvView, because the adapter takes it in its constructor,
        // and loadData needs both the adapter and mLoadingLayout already set.
        mList = new ArrayList<>();
        initRvView();
        loadData();
    }

    private void initRvView() {
        mAdapter = new AlbumAdapter(mActivity, mList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mLoadingLayout = findViewById(R.id.loading_layout);

    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // The position indexes mList, which is the list the adapter draws from.
        ImageFolder item = mList.get(position);
        // AlbumGridActivity reads this folder back through getClickFolderItem in its onCreate, so
        // it must be set before that activity starts.
        ImagePicker.getInstance().setClickImageFolder(item);
        startActivityForResult(AlbumGridActivity.newIndexIntent(mActivity, mUploadedList), 27);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Selections live in the ImagePicker singleton, so leaving here empties them and a later
        // visit starts with none selected.
        ImagePicker.getInstance().clearSelectedImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 27 is passed upward, with the grid's intent as given; any
        // other result leaves this screen open.
        if (RESULT_OK == resultCode && requestCode == 27) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void loadData() {
        // The loading state stays until the callable's result arrives on the main thread.
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        Observable.fromCallable(new Callable<List<ImageFolder>>() {
                    @Override
                    public List<ImageFolder> call() {
                        return GlobalImageLoader.newInstance().getImageFolders(mActivity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImageFolder>>() {
                    @Override
                    public void accept(List<ImageFolder> imageFolders) {
                        // Clear-then-add keeps the instance the adapter holds, so
                        // notifyDataSetChanged sees the new folders.
                        mList.clear();
                        mList.addAll(imageFolders);
                        mAdapter.notifyDataSetChanged();
                        // An empty folder list shows the EMPTY state instead of an empty list
                        // view.
                        if (mList.isEmpty()) {
                            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                        } else {
                            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                        }

                    }
                });



    }
}
