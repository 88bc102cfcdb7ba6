/*
 * Fixes the holder type of BaseQuickAdapter to BaseViewHolder, leaving subclasses only the item
 * type.
 */
package cn.selvolix.customlib.widget.recycleview.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Desc :recycleView适配器基类
 */
public abstract class QuickAdapter<T>
		extends BaseQuickAdapter<T, BaseViewHolder> {
	public QuickAdapter(List<T> data, int resId) {
		// The parent takes the layout id first, so the arguments are swapped here.
		super(resId, data);
	}

}
