/*
 * Declares no members of its own; everything it offers is inherited from BasePageData.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

public class Test extends BasePageData {
}
