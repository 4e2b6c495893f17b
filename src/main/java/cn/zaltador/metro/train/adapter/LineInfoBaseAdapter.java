/*
 * Lists the stations of one line as plain text rows, reusing the line item layout and its
 * trainLineName TextView for each station name. Tapping a row opens StationActivity with that
 * station's name in the "StationName" extra; unlike the line list, no analytics event is recorded.
 */
package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaltador.metro.train.R;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.bean.TrainStation;

import java.util.ArrayList;

public class LineInfoBaseAdapter extends BaseAdapter {
	Context context;
	private ArrayList<TrainStation> stations;

	public LineInfoBaseAdapter(Context context, ArrayList<TrainStation> stations) {
		this.context = context;
		this.stations = stations;
	}

	@Override
	public int getCount() {
		// A null station list counts as empty.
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
		Cache cache;
		// A row is inflated only when nothing is recycled; the Cache tag then carries the name
		// TextView into later reuse of the same view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_metrotrain_view_lineitem, null);
			cache = new Cache();
			cache.stationName = (TextView) convertView
					.findViewById(R.id.trainLineName);
			convertView.setTag(cache);
		} else {
			cache = (Cache) convertView.getTag();
		}
		final TrainStation bean = stations.get(position);
		cache.stationName.setText(bean.getcName());
		// The listener is rebound each time, so a recycled row never opens the station it showed
		// before.
		convertView
				.setOnClickListener(new MyListener(this, bean.getcName()));
		return convertView;
	}

	static class Cache {
		TextView stationName;
	}

	static class MyListener implements View.OnClickListener {
		final LineInfoBaseAdapter adapter;
		private String stationName;

		public MyListener(LineInfoBaseAdapter adapter,String stationName) {
			this.adapter = adapter;
			this.stationName=stationName;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(adapter.context, StationActivity.class);
			intent.putExtra("StationName",this.stationName);
			adapter.context.startActivity(intent);
		}
	}
}
