package cn.zaltador.metro.map;

import android.content.Intent;

import cn.zaltador.metro.train.StationActivity;

/**
 * Exposed to the map page as "metro"; each method is called from the page's script.
 */
public class MetroMapJObj {

	private MetroMapActivity mmAct;

	public MetroMapJObj(MetroMapActivity mmAct) {
		this.mmAct = mmAct;
	}

	/**
	 * The new-style map page calls this so query results are drawn on the map.
	 */
	public void isNewHtml() {
		mmAct.isNewHtml = true;
	}

	public void queryStationInfo(String sName) {
		Intent intent = new Intent(mmAct, StationActivity.class);
		intent.putExtra("StationName", sName);
		mmAct.startActivity(intent);
	}

	public void setEndStation(String msg) {
		mmAct.setEndStation(msg);
	}

	public void setStartStation(String msg) {
		mmAct.setStartStation(msg);
	}

	public void showSettingPanel(String stationName) {
		mmAct.showSettingPanel(stationName);
	}
}
