/*
 * Feeds a ListView with one route plan: each sub plan of a TrainTransfer becomes a row showing its
 * boarding station, the line or walk to take and a stop count, and one closing row follows for the
 * destination. Rows reuse their views through a Cache kept in each view's tag. The shared isShow
 * flag decides whether each ride row embeds a nested list of via stations, which
 * TransferSubItemBaseAdapter builds. Changing that flag through isShowVarStations re-binds every
 * row. Tapping a row's station title opens StationActivity for that station's name.
 */
package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltador.metro.train.R;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.bean.SubPlan;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.bean.TrainTransfer;

import java.util.ArrayList;

public class TransferBaseAdapter extends BaseAdapter {
	private TrainTransfer plan;
	Context context;
	/**
	 * When true, getView expands each ride row with its via stations; it starts false, so rows
	 * open collapsed.
	 */
	private boolean isShow;

	public TransferBaseAdapter(Context context, TrainTransfer plan) {
		this.context = context;
		this.plan = plan;
	}

	/**
	 * One row per sub plan plus a closing destination row: two sub plans give 3 rows (start,
	 * transfer, destination), and a null list gives 0.
	 */
	public int getCount() {
		return plan.getSubPlanSet() == null ? 0 : plan.getSubPlanSet().size() + 1;
	}

	public Object getItem(int position) {
		return plan.getSubPlanSet().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean getShowState() {
		return isShow;
	}

	/**
	 * Picks the row kind by position. Row 0 is the journey start with the up styling and yellow
	 * markers. The row whose position equals the sub plan count is the destination row, which
	 * reuses the last sub plan. Any row between is a transfer with the down styling and green
	 * markers. Each branch sets the title background, icon, name and info visibility, because a
	 * recycled view may still hold another kind of row's state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Cache cache = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_transfer_info, null);
			cache = new Cache();
			cache.transferItemTitle = view.findViewById(R.id.transfer_item_title);
			cache.stationTypeIcon = (ImageView) view.findViewById(R.id.transfer_item_title_background);
			cache.stationName = (TextView) view.findViewById(R.id.station_name);

			cache.transferInfo = view.findViewById(R.id.transfer_info);
			cache.headerLine = (ImageView) view.findViewById(R.id.header_line);
			cache.lineName = (TextView) view.findViewById(R.id.line_name);
			cache.stationsNo = (TextView) view.findViewById(R.id.stations_no);
			cache.transferItemInfo = (ListView) view.findViewById(R.id.transfer_item_details);
			view.setTag(cache);
		} else {
			cache = (Cache) view.getTag();
		}

		ArrayList<SubPlan> subPlanSet = plan.getSubPlanSet();
		SubPlan subPlan;
		// the extra last row shows the end station of the final sub plan
		if (position < subPlanSet.size()) {
			subPlan = subPlanSet.get(position);
		} else {
			// Only reached for the destination row, whose index equals the list size, so position
			// - 1 is the final sub plan.
			subPlan = subPlanSet.get(position - 1);
		}
		String sName = "";
		if (position == 0) {
			cache.transferItemTitle.setBackgroundResource(R.drawable.train_info_scheme_up_bg0);
			cache.stationTypeIcon.setImageResource(R.drawable.train_info_scheme_up);
			sName = subPlan.getStartStation().getcName();
			cache.stationName.setText(sName);
			cache.transferInfo.setVisibility(View.VISIBLE);
			String lineName = subPlan.getLine().getLineName();
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// A line name beginning with 步行线 marks a walking leg: the text names the end station
			// to walk to instead of a line and direction, with that name coloured orange.
			if (lineName.startsWith("步行线")) {
				ssb.append("步行至 ");
				int start = ssb.length();
				ssb.append(subPlan.getEndStation().getcName());
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ssb.append("乘坐 ");
				int start = ssb.length();
				ssb.append(lineName);
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append("\n往");
				start = ssb.length();
				ssb.append(subPlan.getDirection());
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append("方向");

			}
			cache.lineName.setText(ssb);
			// Counts the via stations plus the arrival stop, so a leg with 3 via stations shows
			// 4站.
			cache.stationsNo.setText((subPlan.getViaStations().size() + 1) + "站");
			cache.headerLine.setBackgroundResource(R.drawable.route_line_up);
			// The nested list is filled only when expanded and non-empty; otherwise it is hidden
			// so a recycled row doesn't keep showing an earlier row's stations.
			if (isShow) {
				ArrayList<TrainStation> viaStations = subPlan.getViaStations();
				if (viaStations != null && viaStations.size() != 0) {
					TransferSubItemBaseAdapter ttIAdapter = new TransferSubItemBaseAdapter(context, viaStations,
							TransferSubItemBaseAdapter.ICON_COLOR_YELLOW);
					cache.transferItemInfo.setAdapter(ttIAdapter);
					// refreshHeight reads the row count from the adapter just set, so it must
					// follow setAdapter; it gives the nested ListView the full height of its rows.
					ttIAdapter.notifyDataSetChanged();
					ttIAdapter.refreshHeight(cache.transferItemInfo);
					cache.transferItemInfo.setVisibility(View.VISIBLE);
				} else {
					cache.transferItemInfo.setVisibility(View.GONE);
				}
			} else {
				cache.transferItemInfo.setVisibility(View.GONE);
			}
		} else if (position == subPlanSet.size()) {
			cache.transferItemTitle.setBackgroundResource(R.drawable.train_info_scheme_up_end);
			cache.stationTypeIcon.setImageResource(R.drawable.train_info_scheme_go_ps);
			sName = subPlan.getEndStation().getcName();
			cache.stationName.setText(sName);
			cache.transferInfo.setVisibility(View.GONE);
		} else {
			cache.transferItemTitle.setBackgroundResource(R.drawable.train_info_scheme_up_bg);
			cache.stationTypeIcon.setImageResource(R.drawable.train_info_scheme_ts);
			sName = subPlan.getStartStation().getcName();
			cache.stationName.setText(sName);
			cache.transferInfo.setVisibility(View.VISIBLE);
			String lineName = subPlan.getLine().getLineName();
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			if (lineName.startsWith("步行线")) {
				ssb.append("步行至 ");
				int start = ssb.length();
				ssb.append(subPlan.getEndStation().getcName());
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ssb.append("换乘 ");
				int start = ssb.length();
				ssb.append(lineName);
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append("\n往");
				start = ssb.length();
				ssb.append(subPlan.getDirection());
				ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append("方向");
			}
			cache.lineName.setText(ssb);
			cache.stationsNo.setText((subPlan.getViaStations().size() + 1) + "站");
			cache.headerLine.setBackgroundResource(R.drawable.route_line_down);
			if (isShow) {
				ArrayList<TrainStation> viaStations = subPlan.getViaStations();
				if (viaStations != null && viaStations.size() != 0) {
					TransferSubItemBaseAdapter ttIAdapter = new TransferSubItemBaseAdapter(context, viaStations,
							TransferSubItemBaseAdapter.ICON_COLOR_GREEN);
					cache.transferItemInfo.setAdapter(ttIAdapter);
					ttIAdapter.notifyDataSetChanged();
					ttIAdapter.refreshHeight(cache.transferItemInfo);
					cache.transferItemInfo.setVisibility(View.VISIBLE);
				} else {
					cache.transferItemInfo.setVisibility(View.GONE);
				}
			} else {
				cache.transferItemInfo.setVisibility(View.GONE);
			}
		}
		// Setting even a null listener marks the info block clickable, so taps on it are taken by
		// the block rather than passed to the row.
		cache.transferInfo.setOnClickListener(null);
		// A fresh listener on each bind carries this row's station name, so a recycled view opens
		// the station it now shows.
		cache.transferItemTitle.setOnClickListener(new MyListener(this, sName));
		return view;
	}

	/**
	 * Re-binds rows only on an actual change, so repeated calls with the same value trigger no
	 * redraw.
	 */
	public void isShowVarStations(boolean isShow) {
		if (this.isShow != isShow) {
			this.isShow = isShow;
			notifyDataSetChanged();
		}
	}

	/**
	 * View holder kept in each row's tag, so findViewById runs only when a row is first inflated.
	 */
	static class Cache {
		View transferInfo;
		ImageView headerLine;
		TextView lineName;
		TextView stationsNo;
		View transferItemTitle;
		ImageView stationTypeIcon;
		TextView stationName;

		ListView transferItemInfo;
	}

	/**
	 * Static, and holds the adapter only to reach its Context when clicked.
	 */
	static class MyListener implements View.OnClickListener {
		final TransferBaseAdapter adapter;
		private String stationName;

		public MyListener(TransferBaseAdapter adapter, String stationName) {
			super();
			this.adapter = adapter;
			this.stationName = stationName;
		}

		/**
		 * Passes the station's display name under the StationName extra for StationActivity.
		 */
		public void onClick(View v) {
			Intent intent = new Intent(adapter.context, StationActivity.class);
			intent.putExtra("StationName", stationName);
			adapter.context.startActivity(intent);
		}

	}
}
