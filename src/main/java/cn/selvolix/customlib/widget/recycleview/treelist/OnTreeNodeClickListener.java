package cn.selvolix.customlib.widget.recycleview.treelist;

/**
 * 描述 ：树形控件点击事件
 */
public interface OnTreeNodeClickListener {
	/*
	* node 节点内容
	* position  控件点击位置
	* */
	void onClick(Node node, int position);
}
