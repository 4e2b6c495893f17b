/*
 * Lists the via stations of one route leg inside a row of TransferBaseAdapter, drawing each
 * station name beside a line segment whose background depends on the icon colour chosen at
 * construction. Because this list sits inside another list's row, refreshHeight must be called
 * after the adapter is attached, so the inner ListView is sized to show every station.
 */
package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltador.metro.train.R;
import cn.zaltador.metro.train.bean.TrainStation;

import java.util.ArrayList;

public class TransferSubItemBaseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TrainStation> stations;
	private int iconColor;
	/**
	 * Yellow is used for the first leg and green for later legs; any other value leaves a recycled
	 * row's line background unchanged.
	 */
	public static final int ICON_COLOR_YELLOW = 0x01;
	public static final int ICON_COLOR_GREEN = 0x02;

	public TransferSubItemBaseAdapter(Context context, ArrayList<TrainStation> stations, int iconColor) {
		this.context = context;
		this.stations = stations;
		this.iconColor = iconColor;
	}

	@Override
	public int getCount() {
		return stations != null ? stations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Cache cache = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_transfer_info_added_station, null);
			cache = new Cache();
			cache.itemLine = (ImageView) view.findViewById(R.id.item_line);
			cache.stationName = (TextView) view.findViewById(R.id.station_name);
			view.setTag(cache);
		} else {
			cache = (Cache) view.getTag();
		}
		TrainStation ts = stations.get(position);
		cache.stationName.setText(ts.getcName());
		if (iconColor == ICON_COLOR_YELLOW) {
			cache.itemLine.setBackgroundResource(R.drawable.route_add_sta_bg);
		} else if (iconColor == ICON_COLOR_GREEN) {
			cache.itemLine.setBackgroundResource(R.drawable.route_add_sta_bg_down);
		}
		return view;
	}

	static class Cache {
		ImageView itemLine;
		TextView stationName;
	}

	/**
	 * Inflates a fresh view for each row, measures it with unspecified size limits, and sums the
	 * heights plus the dividers between rows. For example, 3 rows of 40 px with a 1 px divider
	 * give 120 + 2 = 122. It reads the count from the ListView, so this adapter must already be
	 * set on it.
	 */
	public void refreshHeight(ListView mListView) {
		int totalHeight = 0;
		int count = mListView.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = getView(i, null, mListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// 加上分割线的高度(可有可无)
		params.height = totalHeight + (mListView.getDividerHeight() * Math.max(0, mListView.getCount() - 1));
		// 重新设置高度
		mListView.setLayoutParams(params);
	}
}
