/*
 * Feeds a list of train lines into a list view, with one text row per line showing its name. Each
 * bound row gets a click listener that holds that line's id and name. Tapping the row records an
 * analytics event and opens LineInfoActivity with the "LineId" and "LineName" extras.
 */
package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaltador.metro.train.LineInfoActivity;
import cn.zaltador.metro.train.R;
import cn.zaltador.metro.train.bean.TrainLine;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LineBaseAdapter extends BaseAdapter {
	Context context;
	private ArrayList<TrainLine> allLines;

	public LineBaseAdapter(Context context, ArrayList<TrainLine> allLines) {
		this.context = context;
		this.allLines = allLines;
	}

	@Override
	public int getCount() {
		// A null list counts as empty and gives zero rows.
		return allLines != null ? allLines.size() : 0;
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
		Cache cache;
		// A null convertView means there is no recycled row, so one is inflated and its TextView
		// is kept in a Cache tag; later reuse of the same view then skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_metrotrain_view_lineitem, null);
			cache = new Cache();
			cache.lineName = (TextView) convertView
					.findViewById(R.id.trainLineName);
			convertView.setTag(cache);
		} else {
			cache = (Cache) convertView.getTag();
		}
		final TrainLine trainLine = allLines.get(position);
		cache.lineName.setText(trainLine.getLineName());
		// The listener is replaced on every bind, because a recycled row would otherwise still
		// open the line it showed before.
		convertView
				.setOnClickListener(new MyListener(this, trainLine.getLineId(),
						trainLine.getLineName()));
		return convertView;
	}

	static class Cache {
		TextView lineName;
	}

	/**
	 * The id and name are copied in at bind time, so a click opens the row's line without looking
	 * back into the adapter's list.
	 */
	static class MyListener implements View.OnClickListener {
		final LineBaseAdapter adapter;
		private String lineId;
		private String lineName;

		public MyListener(LineBaseAdapter adapter, String lineId, String lineName) {
			this.adapter = adapter;
			this.lineId = lineId;
			this.lineName = lineName;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(adapter.context, "线路查询");
			Intent intent = new Intent(adapter.context, LineInfoActivity.class);
			intent.putExtra("LineId", this.lineId);
			intent.putExtra("LineName", this.lineName);
			adapter.context.startActivity(intent);
		}
	}
}
