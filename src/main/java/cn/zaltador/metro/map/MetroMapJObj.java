/*
 * Exposes methods to the map page's JavaScript as "metro" and forwards each to the held
 * MetroMapActivity: flagging the new map format, opening station details, setting start or end
 * stations, and showing the station panel.
 */
package cn.zaltador.metro.map;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.zaltador.metro.train.StationActivity;

public class MetroMapJObj {

	private MetroMapActivity mmAct;

	public MetroMapJObj(MetroMapActivity mmAct) {
		this.mmAct = mmAct;
	}

	@JavascriptInterface
	public void isNewHtml() {
		mmAct.isNewHtml = true;
	}

	@JavascriptInterface
	public void queryStationInfo(String sName) {
		Intent intent = new Intent(mmAct, StationActivity.class);
		intent.putExtra("StationName", sName);
		mmAct.startActivity(intent);
	}

	@JavascriptInterface
	public void setEndStation(String msg) {
		mmAct.setEndStation(msg);
	}

	@JavascriptInterface
	public void setStartStation(String msg) {
		mmAct.setStartStation(msg);
	}

	@JavascriptInterface
	public void showSettingPanel(String stationName) {
		mmAct.showSettingPanel(stationName);
	}
}
