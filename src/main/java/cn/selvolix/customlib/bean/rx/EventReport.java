package cn.selvolix.customlib.bean.rx;

/**
 * Describe: 申报事件
 */
public class EventReport {
}
