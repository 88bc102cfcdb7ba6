package cn.selvolix.customlib.imagepick.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One image or attachment. A picture from the device has fileName, imageUri (content uri, or the
 * file path of a photo just taken, with isTakePhoto set), attachmentUrl (its file path, used for
 * display), fileType (mime type) and addTime. An uploaded attachment, as the server returns it, has
 * attachmentPath (the stored key sent back on save), attachmentUrl, attachmentMiNiUrl (thumbnail),
 * fileName and fileType ("1" for a picture).
 */
public class ImageItem implements Serializable {

    public String fileName;
    public String imageUri;
    public String attachmentUrl;
    public String attachmentPath;
    public String attachmentMiNiUrl;
    public String fileType;
    public long addTime;
    public boolean isTakePhoto;

    /**
     * A local picture at path, for example a photo just taken.
     */
    public static ImageItem create(String fileName, String path, boolean isTakePhoto) {
        ImageItem item = new ImageItem();
        item.fileName = fileName;
        item.imageUri = path;
        item.attachmentUrl = path;
        item.isTakePhoto = isTakePhoto;
        // addTime is in seconds. For example, 12_345_678 ms becomes 12_345.
        item.addTime = System.currentTimeMillis() / 1000;
        return item;
    }

    /**
     * The address to show the image from.
     */
    public String getShowUrl() {
        // An empty url counts as missing and falls back to imageUri, which may itself be null.
        if (attachmentUrl != null && !attachmentUrl.isEmpty()) {
            return attachmentUrl;
        }
        return imageUri;
    }

    /**
     * Two items are the same image when uri, url and stored path all match, so a copy that went
     * through an intent still matches the original.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        // fileName, fileType, addTime and isTakePhoto play no part, so one file under two names
        // still compares equal.
        return Objects.equals(imageUri, other.imageUri)
                && Objects.equals(attachmentUrl, other.attachmentUrl)
                && Objects.equals(attachmentPath, other.attachmentPath);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so sets and maps stay consistent. Change both
        // together.
        return Objects.hash(imageUri, attachmentUrl, attachmentPath);
    }
}
