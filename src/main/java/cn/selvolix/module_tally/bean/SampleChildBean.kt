package cn.selvolix.module_tally.bean

import java.io.Serializable

/**
 * One entry of the "记一笔" menu: its label and icon, the group it sits in ([first], read back as
 * pid) and its place inside that group ([last], read back as id). A tap is reported as (pid, id).
 */
class SampleChildBean(val childName: String, val childIcon: Int, first: Int, last: Int) : Serializable {

    /**
     * Both are vals, so an entry keeps its group and place for as long as it lives.
     */
    val pid: Int = first

    val id: Int = last
}
