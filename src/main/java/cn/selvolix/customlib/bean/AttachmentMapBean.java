/*
 * Mutable holder wrapping a single ImageItem under the attachmentMap property, with a plain getter
 * and setter.
 */
package cn.selvolix.customlib.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

public class AttachmentMapBean {
    private ImageItem attachmentMap;

    public ImageItem getAttachmentMap() {
        return attachmentMap;
    }

    public void setAttachmentMap(ImageItem attachmentMap) {
        this.attachmentMap = attachmentMap;
    }
}
