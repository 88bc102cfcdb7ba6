/*
 * Generic base for list adapters whose rows use several layouts; it fixes the holder type to
 * BaseViewHolder and passes the data list to the library superclass.
 */
package cn.selvolix.customlib.widget.recycleview.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @Desc :多布局recycleView适配器基类，每种类型的布局由子类通过 addItemType 注册
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity>
		extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

	public BaseMultiItemAdapter(List<T> data) {
		super(data);
	}
}
