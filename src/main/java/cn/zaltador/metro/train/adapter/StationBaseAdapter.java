/*
 * Shows stations in alphabetical groups, each headed by a title row. handleStationsName inserts a
 * title item wherever the first letter of pName changes and marks it with the cName
 * "StationTitle". getView checks that mark to draw either a title row or a station row; a station
 * row opens StationActivity when tapped.
 */
package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.train.R;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.bean.StationNameBean;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StationBaseAdapter extends BaseAdapter {
	Context context;
	private ArrayList<StationNameBean> allStations;

	public StationBaseAdapter(Context context, ArrayList<StationNameBean> allStations) {
		this.context = context;
		this.allStations = handleStationsName(allStations);
	}
	
	/**
	 * 按拼音首字母在每组站点前插入一个分组标题项
	 */
	private ArrayList<StationNameBean> handleStationsName(ArrayList<StationNameBean> allStations){
		// The empty start value makes the first station always open a group. Groups form only from
		// consecutive runs, so the input must already be sorted by pName, and each pName must be
		// non-empty or substring throws. Example: anshan, anzhen, beijing become title A, anshan,
		// anzhen, title B, beijing, which is five rows from three stations.
		String sign="";
		StationNameBean stationName;
		ArrayList<StationNameBean> tempStationNames=new ArrayList<StationNameBean>();
		int allStationsNum=allStations.size();
		for (int i = 0; i < allStationsNum; i++) {
			stationName=allStations.get(i);
			if (!sign.equalsIgnoreCase(stationName.getpName().substring(0, 1))) {
				sign=stationName.getpName().substring(0, 1);
				StationNameBean tName=new StationNameBean();
				tName.setcName("StationTitle");
				tName.setpName(stationName.getpName().substring(0, 1).toUpperCase());
				tempStationNames.add(tName);
			}
			tempStationNames.add(stationName);
		}
		return tempStationNames;
	}
	
	public ArrayList<StationNameBean> getArrayList(){
		return allStations;
	}

	@Override
	public int getCount() {
		return allStations != null ? allStations.size() : 0;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_metrotrain_view_stationitem, null);
			cache=new Cache();
			cache.cName = (TextView) convertView.findViewById(R.id.trainStationName);
			cache.aroundInfo = (TextView) convertView.findViewById(R.id.trainAroundInfo);
			cache.sIV = (ImageView) convertView.findViewById(R.id.trainStationIcon);
			convertView.setTag(cache);
		} else {
			cache = (Cache) convertView.getTag();
		}
		final StationNameBean bean = allStations.get(position);
		// Both branches set background, visibility and clickability explicitly, because the row
		// may be a recycled view of the other kind.
		if("StationTitle".equals(bean.getcName())){
			convertView.setBackgroundResource(R.drawable.highlowline_background);
			// Padding is set after the background, since a background drawable can replace the
			// view's padding.
			convertView.setPadding(10, 10, 10, 10);
			cache.sIV.setVisibility(View.GONE);
			cache.cName.setText(bean.getpName());
			cache.aroundInfo.setVisibility(View.GONE);
			convertView.setClickable(false);
		} else {
			convertView.setBackgroundResource(R.drawable.stationitem_background);
			convertView.setPadding(10, 10, 10, 10);
			cache.sIV.setVisibility(View.VISIBLE);
			cache.cName.setText(bean.getcName());
			// Exit info is hidden first and shown only when non-null, so a recycled row never
			// keeps another station's text.
			cache.aroundInfo.setVisibility(View.GONE);
			if (bean.getExitInfo()!=null) {
				cache.aroundInfo.setVisibility(View.VISIBLE);
				cache.aroundInfo.setText(bean.getExitInfo());
			}
			convertView.setClickable(true);
			convertView.setOnClickListener(new MyListener(this, bean.getcName()));
		}
		return convertView;
	}
	
	/**
	 * When sign is true the list is regrouped with title rows; when false it is used as given,
	 * such as a list from getArrayList that already holds titles. Neither branch notifies the
	 * view.
	 */
	public void setArrayList(ArrayList<StationNameBean> allStations,boolean sign){
		if (sign) {
			this.allStations=handleStationsName(allStations);
		}else {
			this.allStations=allStations;
		}
		
	}

	static class Cache{
		TextView cName;
		TextView aroundInfo;	
		ImageView sIV;
	}

	static class MyListener implements View.OnClickListener {
		final StationBaseAdapter adapter;
		private String stationName;

		public MyListener(StationBaseAdapter adapter, String stationName) {
			this.adapter = adapter;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(this.adapter.context, "站点查询");
			Intent intent = new Intent(adapter.context, StationActivity.class);
			intent.putExtra("StationName", this.stationName);
			this.adapter.context.startActivity(intent);
		}
	}
}
