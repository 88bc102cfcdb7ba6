/*
 * Base for multi-type adapters with section headers: subclasses register their item types at
 * construction, and the adapter passes itself to FullSpanUtil when attached to a RecyclerView and
 * when each holder's view is attached.
 */
package cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.widget.recycleview.adapter.BaseMultiItemAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity>
		extends BaseMultiItemAdapter<T> {

	public BaseHeaderAdapter(List<T> data) {
		// addItemTypes runs from this constructor, before a subclass's own field initializers, so
		// implementations must not read subclass fields.
		super(data);
		//注册item类型
		addItemTypes();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
	}

	@Override
	public void onViewAttachedToWindow(BaseViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
	}

	/*
	 * 注册每条item类型
	 * */
	protected abstract void addItemTypes();
}
