package cn.selvolix.customlib.bean.rx;

/**
 * 会员版本变更事件
 */
public class EventVipVersionChange {
}
