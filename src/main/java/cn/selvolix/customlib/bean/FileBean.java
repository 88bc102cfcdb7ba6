/*
 * Public holder for a File, a file name and an isImg flag, all set together in the constructor;
 * toString prints all three.
 */
package cn.selvolix.customlib.bean;

import java.io.File;

public class FileBean {
    public File file;
    public String fileName;
    public boolean isImg;

    public FileBean(File file, String fileName, boolean isImg) {
        this.file = file;
        this.fileName = fileName;
        this.isImg = isImg;
    }


    @Override
    public String toString() {
        return "FileBean{" +
                "file=" + file +
                ", fileName='" + fileName + '\'' +
                ", isImg=" + isImg +
                '}';
    }
}
