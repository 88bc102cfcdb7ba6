/*
 * Serializable record of one image folder on the device: its path, name, cover image and images;
 * two folders are equal when path and name match ignoring case.
 */
package cn.selvolix.customlib.imagepick.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：对自己手机里的图片文件夹进行描述的实体类
 */
public class ImageFolder implements Serializable {

    /**
     * 当前文件夹的路径
     */
    public String path;
    /**
     * 当前文件夹的名字
     */
    public String name;
    /**
     * 图片集合中的第一张图片
     */
    public ImageItem cover;
    /**
     * 文件夹中所有图片的集合
     */
    public ArrayList<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        try {
            // An argument of another type throws ClassCastException here, which is caught so the
            // method falls back to identity comparison.
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
