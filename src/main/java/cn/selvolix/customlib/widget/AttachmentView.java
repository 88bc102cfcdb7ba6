/*
 * Shows one attachment slot as a thumbnail. With no images it shows a take-photo icon; otherwise
 * it loads the first image and shows a spinner until the load ends, with a badge giving the image
 * count. The constructors inflate the layout and look up its views, setImageUploaded keeps the
 * list and updates those views, and getUploadedImages hands the kept list back.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.imageloader.progress.ImageDownLoadCallBack;
import cn.selvolix.customlib.widget.round.RoundFrameLayout;
import cn.selvolix.customlib.widget.round.RoundTextView;

import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单附件展示自定义View
 */
public class AttachmentView extends FrameLayout {

  private RoundFrameLayout mFlAttachment;
  private ImageView        mIvImage;
  private SpinKitView      mSpinKitView;
  private RoundTextView    mTvAttachmentNum;
  /**
   * Holds the list given to the last setImageUploaded call; it is null until then, or when null
   * was passed.
   */
  private List<ImageItem>  mUploadedImages;

  public AttachmentView(Context context) {
    super(context);
    inflate(context, R.layout.widget_attachment_view, this);
    // initView must run after inflate, because findViewById only finds the children once the
    // layout has been added to this view.
    initView();
  }

  public AttachmentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.widget_attachment_view, this);
    initView();
  }

  private void initView() {
    mFlAttachment = (RoundFrameLayout) findViewById(R.id.fl_attachment);
    mIvImage = (ImageView) findViewById(R.id.iv_image);
    mSpinKitView = (SpinKitView) findViewById(R.id.spin_kit);
    mTvAttachmentNum = (RoundTextView) findViewById(R.id.tv_attachment_num);
  }

  /**
   设置图片为已上传状态
   */
  public void setImageUploaded(List<ImageItem> uploadedImages) {
    this.mUploadedImages = uploadedImages;
    // A null or empty list resets the slot: the count and spinner are hidden, the take-photo icon
    // is shown, and no load starts.
    if (uploadedImages == null || uploadedImages.isEmpty()) {
      mTvAttachmentNum.setVisibility(GONE);
      mSpinKitView.setVisibility(GONE);
      mIvImage.setImageResource(R.drawable.icon_take_photo);
      return;
    }
    // MessageFormat renders the size as a localized number, so a list of 3 images shows "3".
    mTvAttachmentNum.setText(MessageFormat.format("{0}", uploadedImages.size()));
    mTvAttachmentNum.setVisibility(VISIBLE);
    // The spinner stays visible until one of the two callbacks below hides it, whether the load
    // succeeds or fails.
    mSpinKitView.setVisibility(VISIBLE);
    ImageUtils.loadImage(getContext(), ImagePicker.getFirstPicUrl(uploadedImages), mIvImage, new ImageDownLoadCallBack() {
      @Override
      public void onSuccess(File file) {
        mSpinKitView.setVisibility(GONE);
      }

      @Override
      public void onFail(Throwable e) {
        mSpinKitView.setVisibility(GONE);
      }
    });
  }

  public ArrayList<ImageItem> getUploadedImages() {
    // Returns the same list object stored by setImageUploaded, or null if none was stored.
    return (ArrayList<ImageItem>) mUploadedImages;
  }
}
