package cn.selvolix.customlib.widget.recycleview.treelist;

/**
 * 描述 ：树形控件的节点，{@link OnTreeNodeClickListener} 回调时传出
 * <p>
 * Nothing in the app builds a tree list yet, so the node carries no data of its own.
 */
public class Node {
}
