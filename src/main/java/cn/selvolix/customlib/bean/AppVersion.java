/*
 * A data bean for the version response. It carries the latest release in LastVersionEntity and the
 * per-module base data versions in modelVer. All fields are plain values with getters and setters,
 * and nothing is checked or derived here.
 */
package cn.selvolix.customlib.bean;

/**
 * GET /global/version 的返回数据：最新版本信息和各模块基础数据的版本号。
 */
public class AppVersion {

    /**
     * Stays null when the response leaves it out.
     */
    private LastVersionEntity lastVersion;

    /**
     * Read by CacheManager.dealModeVersion through reflection on its fields.
     */
    private ModelVer modelVer;

    public LastVersionEntity getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(LastVersionEntity lastVersion) {
        this.lastVersion = lastVersion;
    }

    public ModelVer getModelVer() {
        return modelVer;
    }

    public void setModelVer(ModelVer modelVer) {
        this.modelVer = modelVer;
    }

    /**
     * 最新版本；也以 json 缓存在 "last_version_info" 中
     */
    public static class LastVersionEntity {
        /**
         * A numeric build number, kept alongside versionName, which is the display text.
         */
        private int versionCode;
        private String versionName;
        /**
         * "1" 强制更新，"2" 旧应用停止更新、需下载新应用，其他为普通更新
         */
        private String required;
        /**
         * An address ending in ".apk" is downloaded; any other is opened as a web page.
         */
        private String downloadUrl;
        /**
         * 下载后保存的文件名
         */
        private String fileName;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * required is kept as a String, so the codes described on the field are compared as text,
         * and it is null when absent.
         */
        public String getRequired() {
            return required;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * The name the downloaded file is saved under, as given on the field.
         */
        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
