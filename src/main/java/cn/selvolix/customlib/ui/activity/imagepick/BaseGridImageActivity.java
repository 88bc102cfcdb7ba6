package cn.selvolix.customlib.ui.activity.imagepick;

import android.view.View;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;

/**
 * Screen that edits attachments in a grid (rv_image). The activity itself is the grid's click
 * listener, so a subclass that builds the ImageUploadAdapter in initImageRv passes this; clicks
 * behave as in BaseAttachmentActivity (1 preview, 6 delete, 8 add).
 */
public class BaseGridImageActivity extends BaseAttachmentActivity implements CustomOnItemClickListener {

    /**
     * Every grid click goes to the shared attachment handling with position, view and what passed
     * on unchanged.
     */
    @Override
    public void onItemClick(int position, View view, int what) {
        onImageItemClick(position, view, what);
    }
}
