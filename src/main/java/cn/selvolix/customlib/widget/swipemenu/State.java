package cn.selvolix.customlib.widget.swipemenu;

/**
 * SwipeMenuLayout状态
 * 
 */
public enum  State {
    /** 左侧拉开状态 */
    LEFTOPEN,

    /** 右侧拉开状态 */
    RIGHTOPEN,

    /** 关闭状态 */
    CLOSE
}
