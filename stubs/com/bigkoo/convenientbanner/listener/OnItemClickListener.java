/**
 * Stand-in for ConvenientBanner 2.1.x OnItemClickListener (not served): told the position of a
 * tapped page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
