/*
 * Lists the stations of one metro line and records the visit in history. The constructor sets the
 * layout and makes the left title button close the screen. onCreate then calls initView, which
 * reads the line id and name from the launching Intent, opens the current city's train database
 * and queries that line's stations. It binds the stations to the list through LineInfoBaseAdapter.
 */
package cn.zaltador.metro.train;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.history.bean.History;
import cn.zaltador.metro.history.db.HistoryDBManager;
import cn.zaltador.metro.train.adapter.LineInfoBaseAdapter;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.db.TrainDBManager;

import java.util.ArrayList;

public class LineInfoActivity extends baseActivity{
	public static final String LINE_ID = "LineId";
	public static final String LINE_NAME = "LineName";
	
	private ListView listView;
	private LineInfoBaseAdapter adapter;
	
	public LineInfoActivity() { 
		super();
		layoutId = R.layout.train_line_info;
		this.LeftTitleButtonClickListener = new titleCaptionButtonListener(){
			@Override
			public void onTitleButtonClickClick() {
				LineInfoActivity.this.finish();
			}
		};
	}
	
	private void initView() {
		
		Intent intent = getIntent();
		
		String lineId = intent.getStringExtra(LINE_ID);
		String lineName = intent.getStringExtra(LINE_NAME);
		
		// Both extras are required; if either is missing the layout stays unfilled and no history
		// entry is written.
		if (lineId == null || lineName == null) return;
		
		if (TrainDBManager.getInstance(comm).openDatabase(comm.curCityInfo.en_cityname)) {
			
			ArrayList<TrainStation> stations = TrainDBManager.getInstance(comm).queryAllStationsByLine(lineId);
			
			// A null or empty station list also returns before the title, the list or the history
			// entry are touched.
			if (stations == null || stations.size() == 0) return;
			
			((TextView)findViewById(R.id.road_name)).setText(lineName);
			
			listView = (ListView) findViewById(R.id.line_list);
			adapter = new LineInfoBaseAdapter(LineInfoActivity.this, stations);
			listView.setAdapter(adapter);
			
			adapter.notifyDataSetChanged();
			
			// The "LINE" history entry stores the line name with a 14-digit yyyyMMddHHmmss
			// timestamp.
			HistoryDBManager.getInstance(this, comm).insert(
					new History(comm.curCityInfo.cityname, comm.curCityInfo.en_cityname, "LINE", lineName, null, null, null, comm.getSysDate("yyyyMMddHHmmss")));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}
}
