/*
 * Pairs each item with a view type, and each view type with a layout.
 */
package com.altemex.weilaixiaoqi.adapter.recylerviewAdapter;

public interface MultiItemTypeSupport<T> {
	int getLayoutId(int itemType);

	int getItemViewType(int position, T t);
}
