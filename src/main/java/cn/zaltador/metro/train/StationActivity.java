/*
 * Shows one metro station's details: for each line serving it, a time value toward each terminal
 * station, followed by the station's exits and their addresses. initView reads the station name
 * extra, opens the current city's train database and builds colored SpannableStringBuilder text.
 * It also wires buttons for the station map, for correction and for nearby hotels. Correction
 * needs a bound account; onActivityResult treats result code 2 as a finished binding, saves the
 * access token and opens the correction page. Each successful view is written to history, and a
 * banner ad is attached.
 */
package cn.zaltador.metro.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager;
import cn.zaltador.metro.ad.AdUtil;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.comment.MetroStationComment;
import cn.zaltador.metro.correction.CorrectionActivity;
import cn.zaltador.metro.history.bean.History;
import cn.zaltador.metro.history.db.HistoryDBManager;
import cn.zaltador.metro.msquare.SquareJObj;
import cn.zaltador.metro.plugin.manager.MapManager;
import cn.zaltador.metro.train.bean.ExitInfo;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.db.TrainDBManager;

import com.zaltador.oauth.PublishService;

import java.net.URLEncoder;
import java.util.ArrayList;

public class StationActivity extends baseActivity {
	public static final String STATION_NAME = "StationName";
	
	/**
	 * 站点名称
	 */
	private String stationName; 
	
	public StationActivity() { 
		super();
		layoutId = R.layout.train_station_info;
		this.LeftTitleButtonClickListener = new titleCaptionButtonListener(){
			@Override
			public void onTitleButtonClickClick() {
				StationActivity.this.finish();
			}
		};
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        if(resultCode == 2) {
	        	SquareJObj.saveAccesstoken(this, PublishService.getAccessToken(this));
	            page2Correction();
	        }
	    }
	    
	    /**
	     * The empty override does not call super, so no instance state from the superclass chain
	     * is saved.
	     */
	    @Override
		protected void onSaveInstanceState(Bundle outState) {
		}

	    /**
	     * Placeholder pairs "/", "—/—" and "null/null" become an empty string, so only the
	     * direction text is shown; any other value, such as "05:30/23:10", is returned unchanged.
	     */
	    private String formatTimeStr(String val){
	    	if("/".equals(val) || "—/—".equals(val) || "null/null".equals(val)){
	    		return "";
	    	}
	    	return val;
	    }
	    
	private void initView() {
		
		Intent intent = getIntent();
		
		stationName = intent.getStringExtra(STATION_NAME);
		
		// Without the extra the screen keeps only its bare layout and no history is written.
		if (stationName == null) return;
		
		((TextView)findViewById(R.id.title_station_name)).setText(stationName);
		
		if (TrainDBManager.getInstance(comm).openDatabase(comm.curCityInfo.en_cityname)) {
			
			//站点详情
			final ArrayList<TrainStation> trainStationList = TrainDBManager.getInstance(comm).queryStationInfos(stationName);
			
			if (trainStationList == null || trainStationList.size() == 0) {
				comm.showToast("无法查询此站点信息");
				return;
			}
			
			String lineName;
			
			String timeLong;
			String timeShort;
			String endName;
			String firstName;
			
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			
			// The index i runs over the full result list, so a skipped entry still uses up a
			// color: if entry 0 is skipped, entry 1 gets colorArr[1].
			for (int i = 0, l = trainStationList.size(); i < l; i++) {
				
				TrainStation station = trainStationList.get(i);

				lineName = TrainDBManager.getInstance(comm).queryLineName(station.getLineId());

				// Lines with no name, or whose name starts with the walking-line prefix, are left
				// out of both the text and lineList.
				if (lineName == null || lineName.startsWith("步行线")) {
					continue;
				}

				ArrayList<String> namelist = TrainDBManager.getInstance(comm).queryAllStationsNameByLine(station.getLineId());
				// Station info holds two times separated by "|"; an entry with fewer than two
				// parts is skipped.
				String [] timeList =  station.getStationInfo().split("\\|");
				if(timeList.length < 2){
					continue;
				}
				timeLong =  formatTimeStr(timeList[0]);
				timeShort = formatTimeStr(timeList[1]);
				// The first name in the line's list goes to endName and the last to firstName;
				// each direction is printed only when this station is not that terminal, so a
				// terminal station shows one direction.
				endName = namelist.get(0);
				firstName = namelist.get(namelist.size() - 1);
				
				ssb.append(lineName);
				// The span covers only the line name just appended, and cycles through the eight
				// colors: with i = 9 the color is colorArr[9 % 8] = colorArr[1].
				ssb.setSpan(new ForegroundColorSpan(colorArr[i % colorArr.length]), ssb.length() - lineName.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(!stationName.equals(firstName)){
					ssb.append("\n往" + firstName + "方向  " + timeLong);
				}
				
				if(!stationName.equals(endName)){
					ssb.append("\n往" + endName + "方向  " + timeShort);
				}
				
				
				// A blank line separates this entry from the next, and none is added after the
				// last index.
				if (i < (l - 1)) {
					ssb.append("\n\n");
				}
				// lineList collects the displayed line names that page2Comment passes on.
				lineList.add(lineName);
			}
			
			((TextView)findViewById(R.id.station_line_info)).setText(ssb);
			
			//出入口详情
			ArrayList<ExitInfo> exitInfoList = TrainDBManager.getInstance(comm).queryExitInfo(trainStationList.get(0).getcName());
			
			ssb = new SpannableStringBuilder();
			
			int exitInfoListSize = exitInfoList.size();
			for (int i = 0; i < exitInfoListSize; i++) {
				
				ExitInfo exitInfo = exitInfoList.get(i);
				
				// Each exit produces a black name line, then its address passed through
				// comm.toDBC, then a blank line.
				ssb.append(exitInfo.getExitName());
				ssb.setSpan(new ForegroundColorSpan(Color.BLACK), ssb.length() - exitInfo.getExitName().length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append("\n");
				ssb.append(comm.toDBC(exitInfo.getAddr()));
				ssb.append("\n\n");
			}
			
			((TextView)findViewById(R.id.exit_info)).setText(ssb);
			
			Button metoMap = (Button) findViewById(R.id.metro_map);
			Button metoCor = (Button) findViewById(R.id.stop_correct);
			Button goHotel = (Button) findViewById(R.id.go_hotel);
			
			metoMap.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An isOpenMap result of 0 means the city has no station map; any other value
					// launches the single-point map with every entry for this station.
					if(TrainDBManager.getInstance(comm).isOpenMap() == 0){
						comm.showToast("当前城市暂未开通站点地图功能");
					} else {
						MapManager.launchSinglePointMap(StationActivity.this, comm, trainStationList);
					}
				}
			});
			
			metoCor.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if( AccountManager.isBindAccount(StationActivity.this)){
						page2Correction();		
					}else{
						AccountManager.startBindAccount(StationActivity.this, comm.curCityInfo.cityname);
					}
				}
			});
			
			
			goHotel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The hotel screen receives the first entry's coordinates as "lot/lat", the
					// form that NearbyHotelActivity splits on "/".
					Intent intent = new Intent(StationActivity.this, NearbyHotelActivity.class) ;
                                        TrainStation station1 = trainStationList.get(0);
					intent.putExtra("location", (station1.getLot() + "/" + station1.getLat()));
					startActivity(intent);
				}
			});
			
			// 屏蔽“我要评论”栏目
			findViewById(R.id.commit_comment).setVisibility(View.GONE);
			
			// The "STATION" entry stores the station name in the seventh argument and "0" in the
			// fourth, which is where LineInfoActivity stores its line name.
			HistoryDBManager.getInstance(this, comm).insert(
					new History(comm.curCityInfo.cityname, comm.curCityInfo.en_cityname, "STATION", "0", null, null, stationName, comm.getSysDate("yyyyMMddHHmmss")));
			
			// The first child of the content frame is the layout root, which
			// AdUtil.showBaiduBanner receives.
			View root = ((FrameLayout)findViewById(android.R.id.content)).getChildAt(0) ;
			AdUtil.showBaiduBanner(this, root);
		}
	}
	
	/**
	 * 跳转至评论页面
	 */
	private void page2Comment() {
		// The line-name list is filled only by initView, so this method sends an empty list unless
		// initView has run successfully.
		Intent intent = new Intent(StationActivity.this, MetroStationComment.class);
        intent.putExtra("StationName", stationName);
        intent.putStringArrayListExtra("LineNameList", lineList);
        startActivity(intent);
	}
	/**
	 * jump to correction page
	 */
	final void page2Correction(){
		// The address carries the city's English name, the station name encoded in gb2312 and a
		// session id; if encoding throws, "&zhan=" has already been appended and is left without a
		// value.
		StringBuilder sb = new StringBuilder();
		sb.append("http://partner.8684.cn/tcldt/wap.php?act=zhan_jiucuo");
		sb.append("&ecity=").append(comm.curCityInfo.en_cityname);
		try {
			sb.append("&zhan=").append(URLEncoder.encode(stationName, "gb2312"));
		} catch (Exception e) {}

		//append session id
		sb.append("&sid=").append(AccountManager.getSessionId(this, new InnerHandler(this, this)));


		Intent intent = new Intent(this, CorrectionActivity.class);
		intent.putExtra("correction_url", sb.toString());
		startActivity(intent);
	}

	//线路颜色
	public int [] colorArr = new int [] {
		Color.parseColor("#0075AB"),
		Color.parseColor("#009900"),
		Color.parseColor("#00A2C8"),
		Color.parseColor("#d6c02b"),
		Color.parseColor("#c72d7d"),
		Color.parseColor("#d209b8"),
		Color.parseColor("#04b4a1"),
		Color.parseColor("#2e8100") 
	};
	
	//线路名称列表
	private ArrayList<String> lineList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}

	/**
	 * Passed to AccountManager.getSessionId by page2Correction; both callbacks are empty, so any
	 * message it receives has no effect on this screen.
	 */
	public static class InnerHandler  extends com.zaltador.oauth.BaseHandler {
		final StationActivity activity;

		public InnerHandler(StationActivity activity, Context ctx) {
			super(ctx);
			this.activity = activity;
		}
	
		@Override
		public void handleSelfMsg(Message msg) {
		}

		@Override
		public void failMsgCallback() {
		}
	
	}
}
