package cn.selvolix.customlib.tool.web;

/**
 * 内容类型
 *
 */
public enum ContentType {
    /**
     * 设置 JSON 类型的数据
     */
    JSON,
    /**
     * 文本数据
     */
    TEXT,

    /**
     * 音频数据
     */
    AUDIO,
    /**
     * 视频数据
     */
    VIDEO,
    /**
     * 图片数据
     */
    IMAGE,
    /**
     * .java/0x-javascript
     */
    JAVA,
    /**
     * .eml
     */
    MESSAGE,
    /**
     * .apk
     */
    APK,
    /**
     * FORM
     */
    FORM,
}
