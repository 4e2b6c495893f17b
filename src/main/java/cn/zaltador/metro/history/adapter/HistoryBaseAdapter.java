/*
 * Feeds a list of History records to a list view, showing each row's city and a line of detail
 * that depends on the record's kind. In style 0 each row shows an icon and, when the record is
 * flagged, an update marker; in style 1 it shows a checkbox whose state is read from a map keyed
 * by record _id. The adapter writes that map only in its constructor, where every record starts
 * unchecked; the getter and setter let the caller read or replace the selections. The list can be
 * swapped with setHistories, and getView reads whatever list is current when a row is drawn.
 */
package cn.zaltador.metro.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.history.bean.History;
import cn.zaltador.metro.history.db.HistoryDBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryBaseAdapter extends BaseAdapter {
    /**
     * Fetching this through getInstance also opens the history database as a side effect.
     */
    HistoryDBManager mHistoryDBManager;
    LayoutInflater mInflater;
    /**
     * Any other value leaves the visibility of the icon, update marker and checkbox as the
     * recycled row view last had it.
     */
    int style; // 0 不可选 1可选
    List<History> histories;
    /**
     * Keyed by History _id rather than row position, so an entry stays with its record if the list
     * order changes.
     */
    Map<Integer, Boolean> checkedMap; // CheckBox的选中状态

    /**
     * Caches the child views of one inflated row; it is stored as the row's tag so findViewById
     * runs only once per row view.
     */
    static class RecentViewHolder {
        TextView textViewHistoryCity;// 城市
        TextView textViewHistoryDetail;
        ImageView imageViewHistory;// 图标
        CheckBox checkBoxHistory;// 选中框
        ImageView imageViewHistoryHasUpdate;
    }

    public HistoryBaseAdapter(Context context, Common common,
            List<History> histories, int style) {
        super();
        mHistoryDBManager = HistoryDBManager.getInstance(context, common);
        mInflater = LayoutInflater.from(context);
        this.histories = histories;
        this.style = style;
        checkedMap = new HashMap<Integer, Boolean>();
        // Seeds every record as unchecked; records sharing an _id collapse into one entry.
        for (int i = 0; i < histories.size(); i++) {
            checkedMap.put(histories.get(i).get_id(), false);
        }
    }

    public Map<Integer,Boolean> getCheckedMap(){
        return checkedMap;
    }
    
    public int getCount() {
        // Caps the list at ten rows: with 25 records only positions 0 to 9 are ever requested, and
        // with 4 records all 4 are shown.
        return (histories.size() > 10 ? 10 : histories.size());
    }

    public Object getItem(int position) {
        return histories.get(position);
    }

    public long getItemId(int position) {
        // The database _id, widened to long.
        return histories.get(position).get_id();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.history_list_item, null);
            holder = new RecentViewHolder();
            holder.textViewHistoryCity = (TextView) convertView
                    .findViewById(R.id.textViewHistoryCity);
            holder.textViewHistoryDetail = (TextView) convertView
                    .findViewById(R.id.textViewHistoryDetail);
            holder.checkBoxHistory = (CheckBox) convertView
                    .findViewById(R.id.checkBoxHistory);
            holder.imageViewHistory = (ImageView) convertView
                    .findViewById(R.id.imageViewHistory);
            holder.imageViewHistoryHasUpdate = (ImageView) convertView
                    .findViewById(R.id.imageViewHistoryHasUpdate);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }
        
        // Rows are recycled, so each branch sets the visibility of every view it owns explicitly,
        // keeping state from a previously shown record out of this row.
        if (style == 0) {//不可选=0，可选=1
            holder.checkBoxHistory.setVisibility(View.GONE);
            holder.imageViewHistory.setVisibility(View.VISIBLE);
            if (histories.get(position).isHasUpdate()) {
                holder.imageViewHistoryHasUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewHistoryHasUpdate.setVisibility(View.GONE);
            }
        } else if (style == 1) {
            holder.imageViewHistory.setVisibility(View.GONE);
            holder.imageViewHistoryHasUpdate.setVisibility(View.GONE);
            holder.checkBoxHistory.setVisibility(View.VISIBLE);
            // The checkbox shows the state stored under this record's _id in the map.
            holder.checkBoxHistory.setChecked(checkedMap.get(histories.get(position).get_id()));
        }
        
        holder.textViewHistoryCity.setText(histories.get(position).getmCity());
        // The text comes from getDetail, so it changes with the record's kind.
        holder.textViewHistoryDetail.setText(histories.get(position).getDetail());
        return convertView;
    }

    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public void setHistories(List<History> histories) {
        this.histories = histories;
    }

}
