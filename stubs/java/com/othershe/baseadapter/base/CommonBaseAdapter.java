/* Stand-in for the othershe BaseAdapter library (not served by any registry): a list adapter with one row layout and click listeners (no load-more footer). */
package com.othershe.baseadapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
  protected Context mContext;
  protected List<T> mDatas = new ArrayList<>();
  /** Kept for the callers' signature; this stand-in never shows a load-more footer. */
  protected boolean mOpenLoadMore;
  private OnItemClickListener<T> itemClickListener;
  private final SparseArray<OnItemChildClickListener<T>> childClickListeners = new SparseArray<>();

  public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
    mContext = context;
    if (datas != null) mDatas.addAll(datas);
    mOpenLoadMore = isOpenLoadMore;
  }

  /** Fills the row views of viewHolder with data. */
  protected abstract void convert(ViewHolder viewHolder, T data, int position);

  protected abstract int getItemLayoutId();

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    convert(holder, mDatas.get(position), position);
    OnItemClickListener<T> itemListener = itemClickListener;
    holder.itemView.setOnClickListener(itemListener == null ? null : v -> {
      int pos = holder.getAdapterPosition();
      if (pos != RecyclerView.NO_POSITION) itemListener.onItemClick(holder, mDatas.get(pos), pos);
    });
    for (int i = 0; i < childClickListeners.size(); i++) {
      View child = holder.getView(childClickListeners.keyAt(i));
      OnItemChildClickListener<T> l = childClickListeners.valueAt(i);
      if (child == null) continue;
      child.setOnClickListener(v -> {
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) l.onItemChildClick(holder, mDatas.get(pos), pos);
      });
    }
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  public List<T> getData() {
    return mDatas;
  }

  /** Replaces the rows with data. */
  public void setNewData(List<T> data) {
    mDatas.clear();
    if (data != null) mDatas.addAll(data);
    notifyDataSetChanged();
  }

  /** Removes all rows. */
  public void reset() {
    mDatas.clear();
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener<T> listener) {
    itemClickListener = listener;
    notifyDataSetChanged();
  }

  /** Listens for clicks on the view with viewId in every row. */
  public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
    childClickListeners.put(viewId, listener);
    notifyDataSetChanged();
  }
}
