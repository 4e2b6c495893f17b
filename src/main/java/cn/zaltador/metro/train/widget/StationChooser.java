/*
 * Builds a dialog with two linked wheels: one lists metro lines and the other lists the stations
 * of the line picked in the first. init must run first. It opens the current city's database
 * through TrainDBManager, loads every line and a map from line name to its ordered station names,
 * and registers a change listener that rebuilds the station wheel's adapter. show then displays
 * the dialog and can preselect a line and station. getLineName and getStationName map the index
 * each wheel's d() returns back through the same list and map.
 */
package cn.zaltador.metro.train.widget;

import cn.zaltador.metro.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.train.bean.TrainLine;
import cn.zaltador.metro.train.db.TrainDBManager;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.b;

public class StationChooser {
	private Common comm;
	private Context context;
	private TrainDBManager dbManager;
	ArrayList<TrainLine> allLineList;
	WheelView wheelViewLine;
	WheelView wheelViewStation;
	/**
	 * Keyed by line name rather than id, so two lines sharing a name would end up with the later
	 * line's stations under one key.
	 */
	HashMap<String, ArrayList<String>> stationMap;
	private AlertDialog dialog;

	public StationChooser(Context context, Common comm) {
		this.context = context;
		this.comm = comm;
		dbManager = TrainDBManager.getInstance(comm);
	}

	/**
	 * Installs an adapter that looks up stationMap through the line wheel's d() index on every
	 * call, so the count and text follow the line wheel without copying any list.
	 */
	final void updateWheelViewStation(final WheelView wheelViewLine,
			final WheelView wheelViewStation,
			final ArrayList<TrainLine> lineList,
			final HashMap<String, ArrayList<String>> stationMap) {
		// station wheel item layout and its text view
		wheelViewStation.a(new b(context,
				R.layout.chooser_station_item, R.id.chooser_station_text) {

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				return super.getItem(index, convertView, parent);
			}

			@Override
			public int getItemsCount() {
				return stationMap.get(
						lineList.get(wheelViewLine.d()).getLineName()).size();
			}

			@Override
			protected CharSequence getItemText(int index) {
				String stationName = stationMap.get(
						lineList.get(wheelViewLine.d()).getLineName()).get(index);
				// Names longer than seven characters are cut to their first seven for display;
				// getStationName still returns the full name from the map.
				return stationName.length() > 7 ? stationName.substring(0, 7)
						: stationName;
			}
		});
		wheelViewStation.b(0 - wheelViewStation.d());
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public String getLineName() {
		return allLineList.get(wheelViewLine.d()).getLineName();
	}

	/**
	 * Linear search by exact name; returns -1 for a null name or no match.
	 */
	public int getLinePosition(String lineName) {
		int lineIndex = -1;
		if (lineName != null) {
			for (int i = 0; i < allLineList.size(); i++) {
				if (allLineList.get(i).getLineName().equals(lineName)) {
					lineIndex = i;
					break;
				}
			}
		}
		return lineIndex;
	}

	public String getStationName() {
		return stationMap.get(
				allLineList.get(wheelViewLine.d()).getLineName()).get(
				wheelViewStation.d());
	}

	public int getStationPosition(String lineName, String stationName) {
		int stationIndex = -1;
		if (lineName != null && stationName != null) {
			// Requires a map entry for lineName; setStationSelection calls this only after
			// getLinePosition has found the name in allLineList, whose names are the map's keys.
			for (int i = 0; i < stationMap.get(lineName).size(); i++) {
				if (stationMap.get(lineName).get(i).equals(stationName)) {
					stationIndex = i;
					break;
				}
			}
		}
		return stationIndex;
	}

	public void init(DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cannelClickListener) {
		// chooser layout with the line and station wheels
		View view = LayoutInflater.from(context).inflate(
				R.layout.station_chooser, null);
		wheelViewLine = (WheelView) view.findViewById(R.id.chooser_wheel_line);
		wheelViewStation = (WheelView) view.findViewById(R.id.chooser_wheel_station);
		// If the open fails, dialog, allLineList and stationMap stay null, so show, dismiss and
		// the getters depend on this branch having run.
		if (dbManager.openDatabase(comm.curCityInfo.en_cityname)) {
			allLineList = dbManager.queryAllLineInfos();
			stationMap = new HashMap<String, ArrayList<String>>();
			for (TrainLine trainLine : allLineList) {
				// One query per line fills that line's ordered station list.
				ArrayList<String> list = dbManager
						.queryAllStationsNameByLine(trainLine.getLineId());
				stationMap.put(trainLine.getLineName(), list);
			}
			// line wheel item layout and its text view
			wheelViewLine.a(new b(context,
					R.layout.chooser_line_item, R.id.chooser_line_text) {

				@Override
				public int getItemsCount() {
					return allLineList.size();
				}

				@Override
				protected CharSequence getItemText(int index) {
					String lineName = allLineList.get(index).getLineName();
					return lineName.length() > 7 ? lineName.substring(0, 7)
							: lineName;
				}
			});
			wheelViewLine.a(new kankan.wheel.widget.b() {
				// Every line change rebuilds the station adapter so the station wheel shows the
				// newly chosen line's stations.
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					updateWheelViewStation(wheelViewLine, wheelViewStation,
							allLineList, stationMap);
				}
			});
			// Fills the station wheel once before any change event has fired.
			updateWheelViewStation(wheelViewLine, wheelViewStation,
					allLineList, stationMap);
			// The positive button is labelled 取消 (cancel) and receives the cancel listener, while
			// the neutral button 确定 (OK) receives the OK listener.
			dialog = new AlertDialog.Builder(context).setView(view)
					.setPositiveButton("取消", cannelClickListener)
					.setNeutralButton("确定", okClickListener).create();
		}
	}

	public void setStationSelection(String lineName, String stationName) {
		int lineIndex = getLinePosition(lineName);
		int stationIndex = -1;
		if (lineIndex != -1) {
			stationIndex = getStationPosition(lineName, stationName);
		}
		// The wheels change only when both the line and the station are found; otherwise the
		// current selection is left as it is.
		if (lineIndex >= 0 && stationIndex >= 0) {
			// The line wheel is set before the station wheel because the station wheel's items
			// depend on the line wheel's index.
			wheelViewLine.a(lineIndex);
			wheelViewStation.a(stationIndex);
		}
	}

	public void show(String lineName, String stationName) {
		// The dialog is shown before the preselection is applied, and the preselection happens
		// only when both names are given.
		dialog.show();
		if (lineName != null && stationName != null) {
			setStationSelection(lineName, stationName);
		}
	}
}
