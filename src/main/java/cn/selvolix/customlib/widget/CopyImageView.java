/*
 * Image view that shows a picture from a URL and, on long press, offers a one-item dialog that
 * saves the same picture to the device. loadData must run first: it stores the URL that the
 * long-press handler reads and loads the image into this view. Until a non-empty URL is set, long
 * presses open nothing. The save result is reported in a toast that shows either the file path or
 * a failure message.
 */
package cn.selvolix.customlib.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.imageloader.progress.ImageDownLoadCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 长按图片可保存到本地手机文件的的ImageView
 */

public class CopyImageView extends AppCompatImageView {

    private Context            mContext;
    /**
     * Dialog entries; each instance's initView adds one entry with what value 1, so the dialog
     * lists exactly one choice.
     */
    private List<BuildDialogItem> mList = new ArrayList<>();
    private String kfQrcodeUrl;

    public CopyImageView(Context context) {
        super(context);
        mContext = context;
        initView();
        initEvent();
    }

    public CopyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        mList.add(new BuildDialogItem("保存图片", 1));
    }

    private void initEvent() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no URL stored, no dialog opens and the long press is reported as not
                // consumed.
                if (TextUtils.isEmpty(kfQrcodeUrl)) return false;
                DialogUtil.show(mContext, mList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        // The item handler ignores position and what, so picking the entry always
                        // saves whatever URL is stored when it is picked.
                        ImageUtils.saveImage(mContext, kfQrcodeUrl, new ImageDownLoadCallBack() {
                            @Override
                            public void onSuccess(File file) {
                                ToastUtil.customToast("图片已保存至：" + file.getAbsolutePath());
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                ToastUtil.toastLong("图片保存失败");
                            }
                        });
                    }
                });

                // The dialog has been shown, but the long press is still reported as not consumed.
                return false;
            }
        });
    }

    public void loadData(Activity activity, String kfQrcodeUrl){
        this.kfQrcodeUrl = kfQrcodeUrl;
        // The image shown here comes from the same URL that a later save will fetch.
        ImageUtils.loadBanner(activity,kfQrcodeUrl,this,4);
    }


}
