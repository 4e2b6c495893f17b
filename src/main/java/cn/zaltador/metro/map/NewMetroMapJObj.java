/*
 * Forwards calls to the NewMetroMapActivity given at construction: setting the isNewHtml flag,
 * opening station details, choosing start or end stations, and showing the station panel.
 */
package cn.zaltador.metro.map;

import android.content.Intent;

import cn.zaltador.metro.train.StationActivity;

public class NewMetroMapJObj {
	 private NewMetroMapActivity mmAct;

	 public NewMetroMapJObj(NewMetroMapActivity act) {
		 mmAct = act;
	 }

	 public void isNewHtml() {
		 mmAct.isNewHtml = true;
	 }
	 
	 public void queryStationInfo(String station) {
		 Intent intent = new Intent(mmAct, StationActivity.class);
		 intent.putExtra("StationName", station);
		 mmAct.startActivity(intent);
	 }
	 public void setEndStation(String msg) {
		 mmAct.setEndStation(msg);
	 }
	 public void setStartStation(String msg) {
		 mmAct.setStartStation(msg);
	 }
	 
	 public void showSettingPanel(String station) {
		 mmAct.showSettingPanel(station);
	 }
}
