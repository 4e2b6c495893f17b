/*
 * Shows the transfer plans passed in the launching Intent as swipeable pages, one per plan, and
 * lets the user switch between the "FASTER" and "LESS" plan lists, expand intermediate stations,
 * share a text summary, or open a correction page. onCreate calls initView, which reads the
 * extras, wires the listeners and calls buildSrcollLayout. That method rebuilds the pages along
 * with adapterList and descriptionList, whose index i matches page i of scrollLayout, so the
 * toggle, share and page handlers look up the current screen in them. The sort dialog swaps lists
 * through curSortType, and a correction request goes to page2Correction either directly or after
 * account binding returns result code 2.
 */
package cn.zaltador.metro.train;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager;
import cn.zaltador.metro.ad.AdUtil;
import cn.zaltador.metro.comm.OScrollLayout;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.correction.CorrectionActivity;
import cn.zaltador.metro.history.bean.History;
import cn.zaltador.metro.history.db.HistoryDBManager;
import cn.zaltador.metro.msquare.SquareJObj;
import cn.zaltador.metro.share.tools;
import cn.zaltador.metro.train.adapter.TransferBaseAdapter;
import cn.zaltador.metro.train.bean.SubPlan;
import cn.zaltador.metro.train.bean.TrainTransfer;

import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.PublishService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class TransferActivity extends baseActivity {

	/**
	 * Extra keys for the launching Intent; TRANSFER_PLANS holds a HashMap whose "FASTER" and
	 * "LESS" entries are read in initView.
	 */
	public static final  String TRANSFER_PLANS = "TransferPlans";
	public static final  String CUR_CITY_CN_NAME = "CurCityCNName";
	public static final  String CUR_CITY_EN_NAME = "CurCityENName";
	public static final String START_STATION_NAME="SSName";
	public static final String END_STATION_NAME="ESName";
	private String ssName;
	private String esName;
	/**
	 * Price of the first faster plan, sent as the p parameter of the correction request.
	 */
	private float fare;
	private Button btnShare,btnSort,btnCorrection;
	/**
	 * Plan lists from the "FASTER" and "LESS" map entries; the sort dialog rebuilds the pages from
	 * one or the other.
	 */
	ArrayList<TrainTransfer>faseterPlans;
	ArrayList<TrainTransfer>lessTransferPlans;
	ToggleButton btnShowInfo;
	Button icon1,icon2,icon3;
	OScrollLayout scrollLayout;
	/**
	 * Index-aligned with the pages of scrollLayout; buildSrcollLayout clears and refills both
	 * together.
	 */
	ArrayList<TransferBaseAdapter>adapterList=new ArrayList<TransferBaseAdapter>();
	ArrayList<String>descriptionList=new ArrayList<String>();
	int curSortType=0;//0-fast 1-less trans
	public TransferActivity() {
		super();
		layoutId=R.layout.activity_transfer;
		// The left title button just finishes the activity.
		LeftTitleButtonClickListener=new titleCaptionButtonListener(){

			@Override
			public void onTitleButtonClickClick() {
				finish();
			}
			
		};
	}
	/**
	 * Rebuilds every page from plans: each plan gets a list page whose header shows its index,
	 * station count, transfer count, time and price, plus a share description. Each plan's
	 * subPlanSet must be non-empty, since its first and last entries are read.
	 */
	final void buildSrcollLayout(OScrollLayout scrollLayout,ArrayList<TrainTransfer>plans){

		// Clearing views and both lists together keeps page indexes aligned with adapters and
		// descriptions after a re-sort.
		scrollLayout.removeAllViews();
		adapterList.clear();
		descriptionList.clear();
		int planSize=plans.size();
		for(int i=0;i<planSize;i++){
			TrainTransfer plan = plans.get(i);
			View firstPageView = LayoutInflater.from(TransferActivity.this).inflate(
					R.layout.page_transfer_listview, null);
			ListView base_station_lv = (ListView) firstPageView
					.findViewById(R.id.base_station_lv);
			View transferHead = LayoutInflater.from(TransferActivity.this).inflate(
					R.layout.item_release_head, null);
			TextView tvIdex = (TextView) transferHead
					.findViewById(R.id.tvIndex);
			TextView tvTotalTime = (TextView) transferHead
					.findViewById(R.id.tvTotalTime);
			TextView tvTotalPrice = (TextView) transferHead
					.findViewById(R.id.tvTotalPrice);
			TextView tvTotalStation = (TextView) transferHead
					.findViewById(R.id.tvTotalStation);
			TextView tvTotalSub = (TextView) transferHead
					.findViewById(R.id.tvTotalSub);
			// The first plan's index is drawn in red to mark it as the top choice.
			if (i==0) {
				tvIdex.setTextColor(Color.rgb(236, 23, 23));
			}
			tvIdex.setText(String.valueOf(i+1));
			tvTotalStation.setText("途经：" + plan.getTotalStation() + "个站");
			tvTotalSub.setText("换乘：" + plan.getTransferTimes() + "次");
			tvTotalTime.setText("估计耗时：" + plan.getTotalTime() + "分钟");
			// A price of 0 hides the header price field, but the description below still appends
			// the 0 price.
			if (plan.gettPrice() == 0) {
				tvTotalPrice.setVisibility(View.GONE);
			} else {
				tvTotalPrice.setText("票价：" + plan.gettPrice() + "元");
			}
			base_station_lv.addHeaderView(transferHead);
			//扫描换乘描述
			StringBuilder transferDesc=new StringBuilder();
			ArrayList<SubPlan> subPlanSet;
			subPlanSet = plan.getSubPlanSet();
			transferDesc.append("地铁换乘，");
			// The description opens with the first leg's start station and the last leg's end
			// station.
			transferDesc.append(subPlanSet.get(0).getStartStation().getcName());
			transferDesc.append("到");
			transferDesc.append(subPlanSet.get(subPlanSet.size()-1).getEndStation().getcName());
			transferDesc.append("：");
			
			int subPlanSize=subPlanSet.size();
			for (int j=0;j<subPlanSize;j++) {
				SubPlan subPlan = subPlanSet.get(j);
				String lineName=subPlan.getLine().getLineName();
				// A line name starting with the walking-line label is shortened to the walking
				// label, so the check below takes the walking branch.
				if (lineName.startsWith("步行线")) {
					lineName="步行";
				}
				// Each leg adds its start station and, in parentheses, either line plus direction
				// or the walking label, then an arrow; only the last leg adds its end station, so
				// legs A→B, B→C give "A(...)→B(...)→C。".
				transferDesc.append(subPlan.getStartStation().getcName());
				transferDesc.append("(");
				if (!lineName.startsWith("步行")) {
					transferDesc.append(lineName);
					transferDesc.append(subPlan.getDirection());
					transferDesc.append("方向)→");
				}else {
					transferDesc.append("步行)→");
				}
				if (j==subPlanSize-1) {
					transferDesc.append(subPlan.getEndStation().getcName());
					transferDesc.append("。");
				}
			}
			// Fare and transfer count close the description.
			transferDesc.append("票价").append(plan.gettPrice()).append("元，");
			transferDesc.append("换乘").append(plan.getTransferTimes()).append("次。");
			
			TransferBaseAdapter mAdapter = new TransferBaseAdapter(
					TransferActivity.this, plan);
			base_station_lv.setAdapter(mAdapter);
			scrollLayout.addView(firstPageView);
			adapterList.add(mAdapter);
			descriptionList.add(transferDesc.toString());
		}
		// Snapping only when a page exists returns the view to the first plan after a rebuild.
		if (scrollLayout.getChildCount()>0) {
			scrollLayout.snapToScreen(0);
		}
		// btnShowInfo is still null during the first build from initView; on later rebuilds the
		// toggle is reset because the adapters are new.
		if (btnShowInfo!=null) {
			btnShowInfo.setChecked(false);
		}
		icon1.setVisibility(View.GONE);
		icon2.setVisibility(View.GONE);
		icon3.setVisibility(View.GONE);
		// Cases fall through: size 3 shows all three icons, size 2 shows icon2 and icon1, size 1
		// only icon1; any other size leaves all hidden.
		switch (plans.size()) {
		case 3:
			icon3.setVisibility(View.VISIBLE);
		case 2:
			icon2.setVisibility(View.VISIBLE);
		case 1:
			icon1.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	/**
	 * Returns early with nothing wired when the plan map is missing or empty; city names fall back
	 * to comm.curCityInfo when their extras are absent.
	 */
	private void initView() {
		Intent totalAnswer=this.getIntent();
		@SuppressWarnings("unchecked")
		HashMap<String,ArrayList<TrainTransfer>> transferPlans = (HashMap<String,ArrayList<TrainTransfer>>) totalAnswer.getSerializableExtra(TRANSFER_PLANS);
		if (transferPlans==null||transferPlans.size()==0) {
			return;
		}
		
		ssName=totalAnswer.getStringExtra(START_STATION_NAME);
		esName=totalAnswer.getStringExtra(END_STATION_NAME);
		String curCityCNName=totalAnswer.getStringExtra(CUR_CITY_CN_NAME);
		if (curCityCNName == null) {
			curCityCNName = comm.curCityInfo.cityname;
		}
		String curCityENName=totalAnswer.getStringExtra(CUR_CITY_EN_NAME);
		if (curCityENName == null) {
			curCityENName = comm.curCityInfo.en_cityname;
		}
		((TextView) findViewById(R.id.leftStationTxt)).setText(ssName);
		((TextView) findViewById(R.id.rightStationTxt)).setText(esName);
		faseterPlans = transferPlans.get("FASTER");
		lessTransferPlans = transferPlans.get("LESS");
		icon1 = (Button) findViewById(R.id.icon1);
		icon2 = (Button) findViewById(R.id.icon2);
		icon3 = (Button) findViewById(R.id.icon3);
		scrollLayout = (OScrollLayout) findViewById(R.id.ScrollLayout);
		// On a page change, the toggle is restored from that page's adapter, and the page's icon
		// gets the icon2 drawable while the others get icon1; screens past index 2 only update the
		// toggle.
		scrollLayout.setOnPageListener(new OScrollLayout.OnPageListener() {

			@Override
			public void onPage(int curScreen) {
				btnShowInfo.setChecked(adapterList.get(curScreen).getShowState());
				switch (curScreen) {
				case 0:
					icon1.setBackgroundResource(R.drawable.icon2);
					icon2.setBackgroundResource(R.drawable.icon1);
					icon3.setBackgroundResource(R.drawable.icon1);
					break;
				case 1:
					icon1.setBackgroundResource(R.drawable.icon1);
					icon2.setBackgroundResource(R.drawable.icon2);
					icon3.setBackgroundResource(R.drawable.icon1);
					break;
				case 2:
					icon1.setBackgroundResource(R.drawable.icon1);
					icon2.setBackgroundResource(R.drawable.icon1);
					icon3.setBackgroundResource(R.drawable.icon2);
					break;
				}
			}
		});
		// Pages start from the faster list, matching curSortType 0.
		buildSrcollLayout(scrollLayout, faseterPlans);
		
		btnShowInfo = (ToggleButton) findViewById(R.id.btnShowInfo);
		btnShowInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The toggle affects only the current page's adapter; each adapter keeps its own
				// state, which onPage reads back.
				TransferBaseAdapter adapter=adapterList.get(scrollLayout.getCurScreen());
				adapter.isShowVarStations(isChecked);
			}
		});
		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tools mTools = new tools(comm);
				// Shares the description built for the page currently on screen.
				mTools.share2(descriptionList.get(scrollLayout.getCurScreen()), TransferActivity.this);
			}
		});
		btnSort = (Button) findViewById(R.id.btnSort);
		btnSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSortDialog();
			}
		});
		// The fare always comes from the first faster plan, whatever sort is shown, so that list
		// needs at least one plan.
		fare = faseterPlans.get(0).gettPrice();
		btnCorrection = (Button) findViewById(R.id.btnCorrection);
		btnCorrection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a bound account the correction page opens at once; otherwise binding
				// starts, and onActivityResult continues on result code 2.
				if (AccountManager.isBindAccount(TransferActivity.this)) { // have
					// bind
					// account
					page2Correction();
				} else {
					AccountManager.startBindAccount(TransferActivity.this,comm.curCityInfo.cityname);
				}

			}
		});

		// Records this search as a "TRANSFER" history row stamped with the system date in
		// yyyyMMddHHmmss form.
		HistoryDBManager ldb=HistoryDBManager.getInstance(this, comm);
		ldb.insert(new History(curCityCNName, curCityENName, "TRANSFER", null, ssName, esName, null, comm.getSysDate("yyyyMMddHHmmss")));
		AdUtil.showBaiduInsert(this);
		AdUtil.showBaiduBanner(this, ((FrameLayout)findViewById(android.R.id.content)).getChildAt(0));
	}
	/**
	 * Builds the correction URL from the city's English name, the two station names encoded as
	 * gb2312, the fare and a session id, and passes it to CorrectionActivity as the
	 * "correction_url" extra. If encoding throws, the remaining station parameters are skipped and
	 * the URL is still sent.
	 */
	final void page2Correction() {
		StringBuilder correctionUrl = new StringBuilder();
		correctionUrl.append("http://correction.metro.example/wap.php?act=p_jiucuo");
		correctionUrl.append("&ecity=").append(comm.curCityInfo.en_cityname);

		try {
			correctionUrl.append("&q=").append(
					URLEncoder.encode(ssName, "gb2312"));
			correctionUrl.append("&q1=").append(
					URLEncoder.encode(esName, "gb2312"));
		} catch (Exception e) {
		}
		correctionUrl.append("&p=").append(fare);
		// The session id is fetched with a new InnerHandler, whose callbacks do nothing.
		correctionUrl.append("&sid=").append(
				AccountManager.getSessionId(this, new InnerHandler(this)));
		Intent correctionIntent = new Intent(this, CorrectionActivity.class);
		correctionIntent.putExtra("correction_url", correctionUrl.toString());
		startActivity(correctionIntent);
	}
	/**
	 * Item labels mark the current choice; picking the selected item does nothing, while picking
	 * the other stores its index in curSortType and rebuilds the pages from that list.
	 */
	final void showSortDialog(){

		String[]itemCont=null;
		if (curSortType==0) {
			itemCont=new String[]{"较快捷（已选择）","少换乘"};
		}else {
			itemCont=new String[]{"较快捷","少换乘（已选择）"};
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("选择排序条件");
		builder.setItems(itemCont,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					if (curSortType!=which) {
						curSortType=which;
						buildSrcollLayout(scrollLayout, faseterPlans);
					}
					break;
				case 1:
					if (curSortType!=which) {
						curSortType=which;
						buildSrcollLayout(scrollLayout, lessTransferPlans);
					}
				default:
					break;
				}
				
			}
			
		});
		builder.show();
	}
	/**
	 * Only result code 2 is handled, whatever the request code: the access token is saved and the
	 * correction page opens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 2:
			SquareJObj.saveAccesstoken(this, PublishService.getAccessToken(this));
			page2Correction();
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Handler passed to getSessionId; both callbacks are empty, so failures and messages are
	 * ignored.
	 */
	public class InnerHandler extends BaseHandler {

		public InnerHandler(Context context) {
			super(context);
		}

		@Override
		public void failMsgCallback() {

		}

		@Override
		public void handleSelfMsg(Message msg) {
		}

	}

}
