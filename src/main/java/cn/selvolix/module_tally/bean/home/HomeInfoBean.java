/*
 * An empty class: it declares no fields or methods and implements no interface.
 */
package cn.selvolix.module_tally.bean.home;

public class HomeInfoBean{
}
