/*
 * Shows a province-and-city picker in an AlertDialog built from two linked wheels. initChooserView
 * must run first: it loads every province and each province's cities from CityDao, then inflates
 * the layout and binds both wheels. The city wheel's adapter reads the province wheel's current
 * item on each call, and a change listener redraws the city wheel and resets it to its first
 * entry. The public getters then read the selection from both wheels' current positions.
 */
package com.zaltador.oauth.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltador.oauth.components.wheelview.OnWheelChangedListener;
import com.zaltador.oauth.components.wheelview.WheelView;
import com.zaltador.oauth.components.wheelview.adapter.AbstractWheelTextAdapter;
import com.zaltador.oauth.db.dao.CityDao;
import com.zaltador.oauth.util.Util;
import com.zaltador.oauth.vo.AreaInfo;

import java.util.HashMap;
import java.util.List;

public class CityWheellViewChooser {

	private AlertDialog dialog;
	private Context context;
	
	List<AreaInfo> provinceList;
	/**
	 * Keyed by province name, so two provinces with the same name would share one entry, the last
	 * one loaded.
	 */
	HashMap<String, List<AreaInfo>> cityHashMap;
	
	WheelView provinceWheelView;
	private WheelView cityWheelView;
	
	public CityWheellViewChooser(Context context){
		this.context = context;
	}
	
	/**
	 * Only called once the province is found in provinceList, so a map entry for that name exists.
	 */
	private int getCityPosition(String province, String city) {
		if (province == null || city == null)
			return -1;

		for (int i = 0; i < cityHashMap.get(province).size(); i++) {
			if (cityHashMap.get(province).get(i).getName().equals(city))
				return i;
		}
		return -1;
	}

	private int getProvincePosition(String province) {
		if (province == null)
			return -1;

		int size = provinceList.size();
		for (int i = 0; i < size; i++) {
			if (provinceList.get(i).getName().equals(province))
				return i;

		}
		return -1;
	}

	/**
	 * Runs one city query per province, so the number of queries grows with the number of
	 * provinces.
	 */
	private void initData() {
		CityDao dao = new CityDao(context);
		provinceList = dao.getAllProvinces();
		cityHashMap = new HashMap<String, List<AreaInfo>>();
		int size = provinceList.size();
		for (int i = 0; i < size; i++) {
			AreaInfo info = provinceList.get(i);
			List<AreaInfo> list = dao.getCitysByProvinceId(String.valueOf(info
					.getId()));
			cityHashMap.put(info.getName(), list);
		}
		dao.close();
	}

	private void initViews(DialogInterface.OnClickListener listener) {
		View pickerView = LayoutInflater.from(context).inflate(
				Util.getIdByReflection(context, "layout", "square_select_city_view"), null);
		setProvinceWheelView(pickerView);
		setCityWheelView(pickerView);
		// Both buttons share one listener, which can tell them apart by the button argument it
		// receives.
		dialog = new AlertDialog.Builder(context)
				.setView(pickerView)
				.setPositiveButton("确定", listener)
				.setNeutralButton("取消", listener).create();
	}

	/**
	 * Does nothing unless both names match; for example, a known province with an unknown city
	 * leaves both wheels where they were.
	 */
	private void setCitySelection(String province, String city) {
		int pPos = getProvincePosition(province);
		int cPos = -1;
		if (pPos != -1)
			cPos = getCityPosition(province, city);

		if (pPos < 0 || cPos < 0)
			return;

		// Province goes first because its change listener scrolls the city wheel back to index 0,
		// which would undo a city position set earlier.
		provinceWheelView.setCurrentItem(pPos);
		cityWheelView.setCurrentItem(cPos);
	}

	
	private void setCityWheelView(View pickerView) {
		cityWheelView = (WheelView) pickerView.findViewById(
				Util.getIdByReflection(context, "id", "wheelViewCity"));
		cityWheelView.setViewAdapter(new CityViewAdapter( 
				context, Util.getIdByReflection(context, "layout", "square_select_city_city")
				, Util.getIdByReflection(context, "id", "textViewSelectCityCity")));
	}

	/**
	 * Holds no city list of its own; count and text follow whichever province is current, and a
	 * province with no list shows an empty wheel.
	 */
	class CityViewAdapter extends AbstractWheelTextAdapter {
		
		public CityViewAdapter(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			return super.getItem(index, convertView, parent);
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			AreaInfo province = provinceList.get(provinceWheelView
					.getCurrentItem());
			List<AreaInfo> list = cityHashMap.get(province.getName());
			return list.get(index).getName();
		}
		
		@Override
		public int getItemsCount() {
			AreaInfo province = provinceList.get(provinceWheelView
					.getCurrentItem());
			List<AreaInfo> list = cityHashMap.get(province.getName());
			return list != null ? list.size() : 0;
		}
	}

	private void setProvinceWheelView(View pickerView) {
		provinceWheelView = (WheelView) pickerView.findViewById(
				Util.getIdByReflection(context, "id", "wheelViewProvince"));
		provinceWheelView.setViewAdapter( 
				new AbstractWheelTextAdapter(context, Util.getIdByReflection(context, "layout", "square_select_city_province")
						, Util.getIdByReflection(context, "id", "textViewSelectCityProvince")){
					
					@Override
					protected CharSequence getItemText(int index) {
						return provinceList.get(index).getName();
					}

					@Override
					public int getItemsCount() {
						return provinceList != null ? provinceList.size() : 0;
					}
				});
		OnWheelChangedListener provinceListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCityWheelView();
			}
		};
		provinceWheelView.addChangingListener(provinceListener);
	}

	/**
	 * Called on every province change; the redraw makes the wheel ask the adapter again for the
	 * new province's cities.
	 */
	final void updateCityWheelView() {
		cityWheelView.invalidateWheel(true);
		// Scrolls back by the current index to land on the first city; for example, at index 3 it
		// scrolls by -3.
		cityWheelView
				.scroll(0 - cityWheelView.getCurrentItem(), 0);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * With no city list for the province, the province's own AreaInfo is returned instead of a
	 * city.
	 */
	public AreaInfo getCity() {
		AreaInfo areaInfo = provinceList.get(provinceWheelView.getCurrentItem());
		List<AreaInfo> list = cityHashMap.get(areaInfo.getName());
		if(list != null){
			areaInfo = list.get(cityWheelView.getCurrentItem());
		}
		return areaInfo;
	}

	public AreaInfo getProvince() {
		int provinceIndex = provinceWheelView.getCurrentItem();
		return provinceList.get(provinceIndex);

	}

	/**
	 * 初始化省市选择器 
	 */
	public void initChooserView(DialogInterface.OnClickListener listener) {
		initData();
		initViews(listener);
	}

	/**
	 * The dialog is shown before the preselection, so the wheels scroll to the given province and
	 * city after they appear.
	 */
	public void showDialog(String province, String city) {
		dialog.show();
		if (province != null && city != null) {
			setCitySelection(province, city);
		}
	}
}
