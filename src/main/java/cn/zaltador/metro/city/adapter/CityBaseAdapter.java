/*
 * Turns a list of MetroCity rows into cells, each a single TextView that shows the city name with
 * an icon drawn above it. getView recycles cells through a Cache holder kept as the view tag, then
 * picks one of three looks. The current city (kind "localcity" and eCity equal to
 * comm.curCityInfo.en_cityname) gets the selected background. Other "localcity" rows get the
 * default background, and every other kind gets the default background with an unavailable icon.
 * Icons are looked up by a name built from eCity, with a default for each state when no drawable
 * matches.
 */
package cn.zaltador.metro.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.city.bean.MetroCity;
import cn.zaltador.metro.comm.Common;

import java.util.List;

/**
 * 地铁城市列表适配器
 */
public class CityBaseAdapter extends BaseAdapter {

	private List<MetroCity> metroCity;

	private Context context;

	private Common comm;

	public CityBaseAdapter(Context context, Common comm,
			List<MetroCity> metroCity) {
		this.context = context;
		this.comm = comm;
		this.metroCity = metroCity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no cells instead of failing.
		return this.metroCity != null ? this.metroCity.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return metroCity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cache cache = null;
		// A new cell is inflated and its TextView found only once. Recycled cells reuse the Cache
		// from their tag, so every branch below must set the background, icon and text again, or
		// values from an earlier row would remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_item, null);
			cache = new Cache();
			cache.cityItem = (TextView) convertView
					.findViewById(R.id.city_item);
			convertView.setTag(cache);
		} else {
			cache = (Cache) convertView.getTag();
		}
		MetroCity mCity = metroCity.get(position);
		if ("localcity".equals(mCity.getKind())) {
			if (comm.curCityInfo.en_cityname.equals(mCity.geteCity())) {
				// 如果当前选择上的城市
				cache.cityItem.setBackgroundResource(R.drawable.metro_cityitem_bg_select);
				// The name is built from eCity; for example, eCity "beijing" looks up
				// "metro_icon_enabled_beijing". A result of 0 is taken to mean no such drawable.
				int drawableId = comm.getResId(context, "drawable", "metro_icon_enabled_"+mCity.geteCity());
				if(drawableId==0){
					//当图标没匹配的时候用默认
					drawableId = comm.getResId(context, "drawable", "metro_icon_enabled_default");
				}
				cache.cityItem.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
				cache.cityItem.setText(mCity.getCity());
			} else {
				//其他启用的城市
				cache.cityItem.setBackgroundResource(R.drawable.metro_cityitem_bg_default);
				int drawableId = comm.getResId(context, "drawable", "metro_icon_enabled_"+mCity.geteCity());
				if(drawableId==0){
					drawableId = comm.getResId(context, "drawable", "metro_icon_enabled_default");
				}
				cache.cityItem.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
				cache.cityItem.setText(mCity.getCity());
			}
		} else {
			//不可用的城市
			cache.cityItem.setBackgroundResource(R.drawable.metro_cityitem_bg_default);
			int drawableId = comm.getResId(context, "drawable", "metro_icon_unavailable_"+mCity.geteCity());
			if(drawableId==0){
				drawableId = comm.getResId(context, "drawable", "metro_icon_unavailable_default");
			}
			cache.cityItem.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
			cache.cityItem.setText(mCity.getCity());
		}
		return convertView;
	}

	/**
	 * Swaps the backing list without notifying observers, so the caller needs notifyDataSetChanged
	 * for the view to redraw.
	 */
	public void setMetroCity(List<MetroCity> metroCity) {
		this.metroCity = metroCity;
	}

	static class Cache {
		TextView cityItem;
	}
}
