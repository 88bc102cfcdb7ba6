/*
 * Renders a three-level category picker, with one layout registered per item type in the
 * constructor: level 0 titles, level 1 groups with an icon, and level 2 child categories. convert
 * chooses the branch by the holder's view type and casts the item to match, so each type must be
 * paired with its class: 0 with CategoryLevel0Item, 1 with CategoryLevel1Item and 2 with Category.
 * Group and child taps go to an optional CallBack, and each row's selection indicator follows the
 * item's isSelected. The isOnlyExpandOne flag is only stored and returned here.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel0Item;
import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel1Item;
import cn.selvolix.commonbiz.util.BizDataUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PickMultiCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must equal the item types the entities report, because the constructor maps
     * each one to a layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    private boolean isOnlyExpandOne = false;
    private CallBack mOnClickCallBack;


    public void setOnClickCallBack(CallBack onClickCallBack) {
        this.mOnClickCallBack = onClickCallBack;
    }

    public PickMultiCategoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_category_title);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_category_item_group_multi);
        addItemType(TYPE_LEVEL_2, R.layout.adapter_category_item_child_multi);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // An item whose type does not match its class fails the cast in its branch with a
        // ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                CategoryLevel0Item lv0 = (CategoryLevel0Item) item;
                holder.setText(R.id.tv_title, lv0.title);
                break;
            case TYPE_LEVEL_1:
                final CategoryLevel1Item lv1 = (CategoryLevel1Item) item;
                holder.setText(R.id.tv_name, lv1.title)
                        .setImageResource(R.id.iv_icon, BizDataUtil.getCategoryIcon(lv1.getSubjectCode()));
                // The indicator reflects the group's selected flag at bind time; this adapter
                // never changes that flag itself.
                holder.setVisible(R.id.group_item_indicator, lv1.isSelected());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback set, taps on groups and children do nothing.
                        if (mOnClickCallBack != null) {
                            mOnClickCallBack.onGroupClick(lv1);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_2:
                final Category lv2 = (Category) item;
                holder.setVisible(R.id.group_item_indicator, lv2.isSelected());
                holder.setText(R.id.tv_name, lv2.getSubjectName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickCallBack != null) {
                            mOnClickCallBack.onChildClick(lv2);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Receives taps on level 1 groups and level 2 children; level 0 title rows have no click
     * handling.
     */
    public interface CallBack {

        void onGroupClick(CategoryLevel1Item item);

        void onChildClick(Category category);
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
