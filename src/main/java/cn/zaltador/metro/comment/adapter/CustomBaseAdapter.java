/*
 * Gives list adapters their count and item lookup from dataList; subclasses supply and return the
 * list. A null list counts as empty.
 */
package cn.zaltador.metro.comment.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以 List 为数据的列表 adapter 基类
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	protected List<T> dataList;

	public abstract void setListData(List<T> list);

	public abstract List<T> getListData();

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
}
