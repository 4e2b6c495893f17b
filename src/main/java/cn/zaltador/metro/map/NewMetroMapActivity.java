/*
 * Shows a city's metro map as a zoomable bitmap with clickable station areas, lets the user pick
 * start and end stations, and finds and draws a transfer route. onResume reloads the map through
 * loadView only when the current city differs from curCity, which a successful decode sets, and
 * loadItem adds one TextShape per database station. Station choices reach the title bar as
 * messages to a main-looper handler. The title's right button runs queryTransferPlan, which
 * queries on a worker thread and posts route markers and the plan-list button back to the main
 * thread.
 */
package cn.zaltador.metro.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.ad.AdUtil;
import cn.zaltador.metro.city.MetroCityActivity;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleButtonClickListener;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.TransferActivity;
import cn.zaltador.metro.train.bean.SubPlan;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.bean.TrainTransfer;
import cn.zaltador.metro.train.db.TrainDBManager;
import cn.telrinex.imagemap.ImageMap;
import cn.telrinex.imagemap.TouchImageView;
import cn.telrinex.imagemap.shape.ImageShape;
import cn.telrinex.imagemap.shape.Shape;
import cn.telrinex.imagemap.shape.ShapeClickListener;
import cn.telrinex.imagemap.shape.TextShape;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地铁线路图页面
 */
public class NewMetroMapActivity extends baseActivity {

	/**
	 * English name of the city whose map is loaded; empty means none is loaded, so the next
	 * onResume reloads.
	 */
	private String curCity = "";
	public boolean isNewHtml = false;
	ImageMap imageMap;
	TrainDBManager dbManager;

	View mapTitle;
	Button btnList;
	Button titleBtnRight;
	TextView startStation;
	TextView endStation;
	ProgressDialog mProgressDialog;

	/**
	 * The right-button listener reads the two station TextViews, so it only works after initView
	 * has found them in onCreate.
	 */
	public NewMetroMapActivity() {
		layoutId = R.layout.htmlmetromap;
		this.rightTitleText = "查询";
		RightTitleButtonClickListener = new titleButtonClickListener() {
			@Override
			public void onTitleButtonClick() {
				MobclickAgent.onEvent(NewMetroMapActivity.this, "线路图换乘查询");// 事件
				queryTransferPlan(startStation.getText().toString(), endStation
						.getText().toString());
			}
		};
	}

	
    /**
     * Sample size 2 halves each side, so a 4000x3000 map decodes to 2000x1500, and ARGB_4444 uses
     * 2 bytes per pixel, about 6 MB instead of 48 MB at full size in ARGB_8888.
     */
    private Bitmap getBitmapByPath(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opt.inSampleSize = 2;
        
        return getBitmapByPath(path, opt);
    }
    
	/**
	 * Returns null if the file is missing or decoding runs out of memory. In the memory case a
	 * dialog offers a button that switches the main form to view 0, and curCity stays unchanged so
	 * the next resume tries again.
	 */
	private Bitmap getBitmapByPath(String path, BitmapFactory.Options opt) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			File file = new File(path);
			fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis, null, opt);
			curCity = comm.curCityInfo.en_cityname;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {                       //捕获异常并提醒
            MobclickAgent.onEvent(this, "OutOfMemoryError");            //事件
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("机器内存太低，暂不支持查看线路图");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    comm.mainForm.showActivity(0);
                }
            });
            builder.create().show();
		} finally {
			// If the file could not be opened, fis is still null and the empty catch absorbs that
			// as well.
			try {
				fis.close();
			} catch (Exception e) {
			}
		}

		return bitmap;
	}

	/**
	 * 香港部分站点在查询时使用合并后的站名
	 * 
	 * @param cName
	 * @return
	 */
	final String handlerHKStation(String cName) {
		// Only for the configured city "hongkong" are paired stations merged, e.g. "马场" becomes
		// "火炭/马场", the name the transfer query receives.
		String city = comm.getConfigParams("comm", "eCurrentCity",
		"city");
		if ("hongkong".equals(city)) {
			if ("罗湖".equals(cName) || "落马洲".equals(cName))
				cName = "罗湖/落马洲";
			else if ("火炭".equals(cName) || "马场".equals(cName))
				cName = "火炭/马场";
		}
		return cName;
	}

	private void initView() {
		titleBtnRight = (Button) findViewById(R.id.title_btn_right);
		// Stays hidden until a start or end station is chosen through the handler.
		titleBtnRight.setVisibility(View.GONE);

		imageMap = (ImageMap) findViewById(R.id.metromap_htmlView);
		mapTitle = findViewById(R.id.metromap_layout_maptitle);
		btnList = (Button) findViewById(R.id.metromap_btn_queryList);
		startStation = (TextView) findViewById(R.id.metromap_text_startStation);
		endStation = (TextView) findViewById(R.id.metromap_text_endStation);
		
		//添加BaiduAds
		FrameLayout fl =  (FrameLayout) findViewById(android.R.id.content);
		View contentView = fl.getChildAt(0);
		AdUtil.showBaiduBanner(this, contentView);
	}

	// 为每个站点在地图上添加可点击的区域
	final void loadItem() {
		imageMap.getDisplayMatrix();
		TrainDBManager dbManager = TrainDBManager.getInstance(comm);
		// Each station's clickable rectangle runs from its begin to its end coordinates; nothing
		// is added when the database fails to open.
		if (dbManager.openDatabase(comm.curCityInfo.en_cityname)) {
			java.util.List<TrainStation> stations = dbManager.queryAllStation();
			for (TrainStation station : stations) {
				Log.e("TrainStation", station.toString());
				TextShape textShape = new TextShape(station.getcName());
				textShape.setBounds(station.getBegin_x(), station.getBegin_y(),
						station.getEnd_x(), station.getEnd_y());
				textShape.setClickListener(new ShapeClickListener() {
					@Override
					public void onClick(Shape shape) {
						loadItem();
						// The settings panel receives the clicked shape's tag as the station name.
						showSettingPanel(shape.tag.toString());
					}
				});
				textShape.setType(0);
				imageMap.addShape(textShape);
			}
		}
	}

	/**
	 * The map file is the picture directory plus "version2-", the city's English name and ".png".
	 */
	private void loadView() {
		String path = comm.getAppPicturePath() + "version2-"
				+ comm.curCityInfo.en_cityname + ".png";
		if (fileIsExists(path)) {
			comm.getBitmapByPath(path, null);
			((TouchImageView) imageMap).setBitmap(getBitmapByPath(comm.getAppPicturePath()
					+ "version2-" + comm.curCityInfo.en_cityname + ".png"), true);

			loadItem();
		}
		// 当文件丢失的时候，再重新下载线路图
		else {
			// If the map is missing, curCity is cleared and the city's database file is deleted
			// before the city list opens, so the city can be downloaded again.
			comm.showToast(comm.curCityInfo.cityname + "地铁线路图丢失,请重新下载！");
			curCity = "";
			File file = new File(comm.getAppDBPath()
					+ comm.curCityInfo.en_cityname);
			if (file.exists())
				file.delete();
			startActivity(new Intent(this, MetroCityActivity.class));
		}
	}

	public Boolean fileIsExists(String filePath) {
		return new File(filePath).exists();
	}

	private NewMetroMapJObj jObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageMap.recycleBitmap();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every resume clears the chosen stations and hides the title bar and list button.
		resetUI();
		mapTitle.setVisibility(View.GONE);
		btnList.setVisibility(View.GONE);
		titleBtnRight.setVisibility(View.GONE);
		startStation.setText("");
		endStation.setText("");

		// Switching cities, e.g. from one city to another, reloads map and shapes; returning to
		// the same city keeps them.
		if (!curCity.equals(comm.curCityInfo.en_cityname)) {
			isNewHtml = false;
			loadView();
			comm.showToast("拖动、双指缩放进行查看");
		}
	}

	/**
	 * Empty or identical names stop with a toast before any database work.
	 */
	public void queryTransferPlan(final String startName, final String endName) {
		if ("".equals(startName)) {
			comm.showToast("请选择起点站");
			return;
		}
		if ("".equals(endName)) {
			comm.showToast("请选择终点站");
			return;
		}
		if (startName.equals(endName)) {
			comm.showToast("起点站和终点站相同，请重新选择");
			return;
		}

		dbManager = TrainDBManager.getInstance(comm);
		if (dbManager.openDatabase(comm.curCityInfo.en_cityname)) {

			// 在传递参数时，考虑到HK的站点名称不同
			mProgressDialog = ProgressDialog
					.show(this, null, "正在查询换乘方案，请稍等...");
			// Cancelling sets the manager's stop flag, which the worker checks after the query
			// returns.
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dbManager.isStop = true;
						}
					});

			new Thread() {

				@Override
				public void run() {
					try {
						// Hong Kong names are merged here so the query and the later
						// TransferActivity extras use the same names.
						final String sName = handlerHKStation(startName);
						final String eName = handlerHKStation(endName);
						final HashMap<String, ArrayList<TrainTransfer>> map = dbManager
								.queryTransferInfos(sName, eName);
						mProgressDialog.dismiss();
						// Both a cancelled query and a query with no route send message 3, which
						// hides the plan-list button.
						if (dbManager.isStop) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						} else if (map == null) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
							comm.showToast("起点站与终点站不存在通路");
						} else {
							// Only the first plan under the "FASTER" key is drawn; without one the
							// worker returns quietly.
							ArrayList<TrainTransfer> transfers = map
									.get("FASTER");
							if (transfers == null || transfers.isEmpty())
								return;

							TrainTransfer ft = transfers.get(0);// 默认显示最快的方案
							ArrayList<SubPlan> planSet = ft.getSubPlanSet();
							final StringBuilder toString = new StringBuilder();
							toString.append("[");

							ArrayList<TrainStation> stations = new ArrayList<TrainStation>();
							int subPCount = planSet.size();
							// Each sub-plan adds its start and via stations, and only the last
							// adds its end. For example, sub-plans A via B and C via D ending at E
							// give the list A, B, C, D, E.
							for (int i = 0; i < subPCount; i++) {
								SubPlan aSub = planSet.get(i);

								toString.append("\"" + aSub.getStartStation().getcName()
										+ "\",");
								stations.add(aSub.getStartStation());
								ArrayList<TrainStation> stationa = aSub
										.getViaStations();
								int count = stationa.size();
								for (int k = 0; k < count; k++) {
									toString.append("\"" + stationa.get(k).getcName() + "\",");
								}
								stations.addAll(aSub.getViaStations());

								if (i == subPCount - 1) {
									toString.append("\""
											+ aSub.getEndStation().getcName()
											+ "\"");
									stations.add(aSub.getEndStation());
								}
							}

							// The bracketed, quoted name list is only written to the log.
							toString.append("]");
							if(stations.size() > 0)
							{
								Bitmap s = comm.getBitmapByPath(comm.getAppHtmlPath()
									+ "comm-start.png", null);
								Bitmap a = comm.getBitmapByPath(comm.getAppHtmlPath()
									+ "comm-icon.png", null);
								Bitmap e = comm.getBitmapByPath(comm.getAppHtmlPath()
										+ "comm-end.png", null);
								// The first station gets the start icon, the last the end icon and
								// the rest the generic icon. A one-station list gets only the
								// start icon because i == 0 is tested first.
								for (int i = 0; i < stations.size(); i++) {
									TrainStation station = stations.get(i);
									ImageShape sShape;
									if(i == 0) {
										sShape = new ImageShape(station.getcName(), s);
										sShape.setOffset(station.getM_x(), station.getM_y(), -15, 8);
									}
									else if (i == stations.size() - 1) {
										sShape = new ImageShape(station.getcName(), e);
										sShape.setOffset(station.getM_x(), station.getM_y(), -15, 8);
									}
									else {
										sShape = new ImageShape(station.getcName(), a);
										sShape.setOffset(station.getM_x(), station.getM_y(), -17, 8);
									}
									sShape.setClickListener(new ShapeClickListener() {
										@Override
										public void onClick(Shape shape) {
											loadItem();
										}
									});
									final ImageShape shapeToAdd = sShape;
									// Shapes are added through the main-looper handler because
									// this loop runs on the worker thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											imageMap.addShape(shapeToAdd);
										}
									});
									Log.d("TrainStation", station.getcName() + "," + station.getM_x() + ","+ station.getM_y());
								}
							}

							// The list button opens TransferActivity with the whole plan map and
							// the merged start and end names.
							handler.post(new Runnable() {
								@Override
								public void run() {
									btnList.setVisibility(View.VISIBLE);
									btnList.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													NewMetroMapActivity.this, TransferActivity.class);
											intent.putExtra("TransferPlans", map);
											intent.putExtra("SSName", sName);
											intent.putExtra("ESName", eName);
											startActivity(intent);
										}
									});
									Log.d("toString", toString.toString());
								}
							});
						}

					} 
					catch (Exception e) {
						// Any failure in the worker closes the progress dialog and shows a
						// message.
						e.printStackTrace();
						// The dialog is closed only if it is still showing, since the success path
						// may already have dismissed it.
						if (mProgressDialog != null && mProgressDialog.isShowing())
						{
						    mProgressDialog.dismiss();
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								comm.showToast("查询换乘方案失败，请重试");
							}
						});
					}
				};
			}.start();
		} else {
			comm.showToast("数据库打开失败，请重试");
			return;
		}
	}

	/**
	 * Message 1 fills the start field and message 2 fills the end field. Both show the query
	 * button and slide the title bar in if it was hidden. Message 3 hides the plan-list button.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = null;
			switch (msg.what) {
			case 1:// 起点
				bundle = msg.getData();
				startStation.setText(bundle.getString("msg"));
				titleBtnRight.setVisibility(View.VISIBLE);
				if (mapTitle.getVisibility() == View.GONE) {
					mapTitle.setVisibility(View.VISIBLE);

					final Animation anim0 = AnimationUtils.loadAnimation(
							NewMetroMapActivity.this,
							R.anim.metromap_title_enter);
					mapTitle.startAnimation(anim0);
				}
				break;
			case 2:// 终点
				bundle = msg.getData();
				endStation.setText(bundle.getString("msg"));
				titleBtnRight.setVisibility(View.VISIBLE);
				if (mapTitle.getVisibility() == View.GONE) {
					mapTitle.setVisibility(View.VISIBLE);

					final Animation anim0 = AnimationUtils.loadAnimation(
							NewMetroMapActivity.this,
							R.anim.metromap_title_enter);
					mapTitle.startAnimation(anim0);
				}
				break;
			case 3:// 隐藏换乘方案列表按钮
				btnList.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Null names are ignored. The update goes through the main-looper handler, so callers may be
	 * on any thread.
	 */
	public void setEndStation(String mName) {
		if (null == mName)
			return;

		Message msg = new Message();
		msg.what = 2;
		Bundle bundle = new Bundle();
		bundle.putCharSequence("msg", mName);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public void setStartStation(String mName) {
		if (null == mName)
			return;

		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putCharSequence("msg", mName);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	// 点击站点后弹出的设置面板
	public void showSettingPanel(final String station) {
		// The panel has three actions: open the station's details, choose it as the start, or
		// choose it as the end.
		MapSettingPanel msp = new MapSettingPanel(this, getLayoutView(), station,
				new MapSettingPanel.SettingPanleBtnListener() {
					@Override
					public void onClick() {
						Intent intent = new Intent(NewMetroMapActivity.this, StationActivity.class);
						intent.putExtra("StationName", station);
						startActivity(intent);
					}
				}, "选为起点", new MapSettingPanel.SettingPanleBtnListener() {
					@Override
					public void onClick() {
						setStartStation(station);
					}
				}, "选为终点", new MapSettingPanel.SettingPanleBtnListener() {
					@Override
					public void onClick() {
						setEndStation(station);
					}
				});

		msp.show();
	}
}
