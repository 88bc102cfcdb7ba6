/*
 * Immutable list entry that pairs a data object with its row type, which the multi-layout adapter
 * reads through getItemType, and with the title of the group it belongs to.
 */
package cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 可吸顶分组列表的条目：包装数据、条目类型及所属分组标题
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
	private final T data;
	private final int itemType;
	private final String pinnedHeaderName;

	public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
		this.data = data;
		this.itemType = itemType;
		this.pinnedHeaderName = pinnedHeaderName;
	}

	public T getData() {
		return data;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public String getPinnedHeaderName() {
		return pinnedHeaderName;
	}
}
