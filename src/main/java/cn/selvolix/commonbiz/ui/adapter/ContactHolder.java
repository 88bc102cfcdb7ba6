/*
 * Holds the views of one row in the pinyin-grouped lists, looked up once by id when the holder is
 * created. A shortcut view missing from the inflated layout is left null by findViewById, so an
 * adapter using the plain row layout may only touch mItemView.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.widget.SuperMenuItemView;

/**
 * 拼音分组列表（区号、币种）的行。普通行只有 mItemView；区号列表第一行是热门地区快捷项，
 * 那一行才有 mivZg（中国大陆）、mivTw（台湾）、mivHk（香港）、mivAm（澳门）、mivUs（美国）。
 */
public class ContactHolder extends RecyclerView.ViewHolder {
    public SuperMenuItemView mItemView;
    public View mivZg;
    public View mivTw;
    public View mivHk;
    public View mivAm;
    public View mivUs;

    public ContactHolder(View itemView) {
        super(itemView);
        mItemView = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
        mivZg = itemView.findViewById(R.id.miv_zg);
        mivTw = itemView.findViewById(R.id.miv_tw);
        mivHk = itemView.findViewById(R.id.miv_hk);
        mivAm = itemView.findViewById(R.id.miv_am);
        mivUs = itemView.findViewById(R.id.miv_us);
    }
}
