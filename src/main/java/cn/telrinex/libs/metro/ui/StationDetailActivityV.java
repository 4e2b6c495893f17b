/*
 * View contract the station detail presenter drives: loading indicator toggles and delivery of
 * fetched station facilities.
 */
package cn.telrinex.libs.metro.ui;

import cn.telrinex.libs.app.ui.BaseActivityV;
import cn.telrinex.libs.metro.bean.StationFacility;

public interface StationDetailActivityV extends BaseActivityV {
	void showLoading();

	void hideLoading();

	void setStationData(StationFacility list);
}
