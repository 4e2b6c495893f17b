/*
 * Shows the current city's metro map in a WebView and lets the user pick two stations on it to
 * look up transfer routes. The map is either the city's HTML page with a JavaScript bridge or a
 * bare PNG wrapped in generated HTML, and it is reloaded only when the city changes. Stations
 * picked in the page, or in the settings panel, go through setStartStation/setEndStation, which
 * post messages to a main-looper handler that fills the title bar. The title button runs
 * queryTransferPlan on a background thread against TrainDBManager. Results either open
 * TransferActivity at once or, when the page has flagged itself through isNewHtml, are drawn on
 * the map with a list button.
 */
package cn.zaltador.metro.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.city.MetroCityActivity;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleButtonClickListener;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.TransferActivity;
import cn.zaltador.metro.train.bean.SubPlan;
import cn.zaltador.metro.train.bean.TrainStation;
import cn.zaltador.metro.train.bean.TrainTransfer;
import cn.zaltador.metro.train.db.TrainDBManager;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MetroMapActivity extends baseActivity {

	WebView webView;
	View mapTitle;
	Button btnList;
	TextView startStation, endStation;
	Button titleBtnRight;
	/**
	 * Last city whose map was loaded; an empty value makes the next onResume call loadWebView, and
	 * it is cleared when the map files are missing so the city is tried again.
	 */
	private String curCity = "";

	/**
	 * Set true by the page through MetroMapJObj.isNewHtml and reset on each city change; it
	 * decides whether a query result opens TransferActivity directly or is drawn in the page.
	 */
	public boolean isNewHtml = false; // 默认是旧地图
	ProgressDialog mProgressDialog;
	TrainDBManager dbManager;

	private String resUrl;
	private MetroMapJObj jObject;

	public MetroMapActivity() {
		layoutId = R.layout.act_mapview;

		rightTitleText = "查询";
		RightTitleButtonClickListener = new titleButtonClickListener() {
			@Override
			public void onTitleButtonClick() {
				MobclickAgent.onEvent(MetroMapActivity.this, "线路图换乘查询");
				queryTransferPlan(startStation.getText().toString(),
						endStation.getText().toString());
			}
		};
	}

	// 香港部分站点在数据库中合并为一个站名
	final String handlerHKStation(String stationName) {

		// Reads the configured city rather than comm.curCityInfo. Example: with "hongkong", "马场"
		// becomes "火炭/马场"; in any other city the name is returned unchanged.
		String currentCity = String.valueOf(comm.getConfigParams("comm",
				"eCurrentCity", "city"));

		if (currentCity.equals("hongkong")) {
			if ("罗湖".equals(stationName) || "落马洲".equals(stationName)) {
				stationName = "罗湖/落马洲";
			} else if ("火炭".equals(stationName) || "马场".equals(stationName)) {
				stationName = "火炭/马场";
			}
		}

		return stationName;

	}

	private void initView() {
		titleBtnRight = (Button) findViewById(R.id.mapview_title_button_right);
		titleBtnRight.setVisibility(Button.GONE);

		// Without an English city name, webView and the title views stay unbound, so onResume
		// calls this again and returns early while webView is still null.
		if (comm.curCityInfo.en_cityname == null
				|| "".equals(comm.curCityInfo.en_cityname)) {
			return;
		}

		webView = (WebView) findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		if (Build.VERSION.SDK_INT >= 14) {
			ws.setUseWideViewPort(true);
		}

		webView.clearCache(true);
		webView.clearHistory();

		// 将背景设置成透明色
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setInitialScale(100);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Once the page reports 100%, the page's own hc_androidVersionTwo function is
				// called with true.
				if (newProgress == 100) {
					webView.loadUrl("javascript:hc_androidVersionTwo(true)");
				}
			}
		});
		mapTitle = findViewById(R.id.mapview_title_bar);
		btnList = (Button) findViewById(R.id.mapview_btn_list);
		startStation = (TextView) findViewById(R.id.mapview_title_startStation);
		endStation = (TextView) findViewById(R.id.mapview_title_endStation);
	}

	private void loadWebView() {
		String localPath = comm.getAppHtmlPath() + "m-"
				+ comm.curCityInfo.en_cityname + ".html";
		String imgPath = comm.getAppPicturePath() + comm.curCityInfo.en_cityname
				+ ".png";

		// The HTML map is used only when both the html file and its "-map1.png" exist; if the html
		// exists but that image is missing, it goes straight to the error branch and does not fall
		// back to the plain PNG.
		if (fileIsExists(localPath)) {// 判断本地地图文件是否丢失
			if (fileIsExists(comm.getAppHtmlPath() + "m-"
					+ comm.curCityInfo.en_cityname + "-map1.png")) {
				resUrl = "file:///" + localPath;
				if (jObject == null) {
					jObject = new MetroMapJObj(MetroMapActivity.this);
				}
				webView.getSettings().setJavaScriptEnabled(true);
				// The bridge is registered only on this HTML path, under the name "metro" that the
				// page calls.
				webView.addJavascriptInterface(jObject, "metro");
				webView.loadUrl(resUrl);
				// After one second, r scrolls the view toward the map's right edge.
				webView.postDelayed(r, 1000);
			} else {
				comm.showToast(comm.curCityInfo.cityname + "地铁线路图丢失,请重新下载！");
				curCity = "";
				// Removes the city's file under the database path and opens the city picker, after
				// the toast asks for a new download.
				File file = new File(comm.getAppDBPath()
						+ comm.curCityInfo.en_cityname);
				if (file.exists()) {
					file.delete();
				}

				startActivity(new Intent(MetroMapActivity.this,
						MetroCityActivity.class));
			}

		} else if (fileIsExists(imgPath)) {
			resUrl = "file:///" + imgPath;
			// Builds a minimal page that shows the PNG with viewport zoom limits from 0.5 to 2; it
			// gets no base URL and no bridge.
			StringBuffer sb = new StringBuffer();
			sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
			sb.append("<meta name=\"viewport\" content=\"maximum-scale=2;minimum-scale=0.5;user-scalable=1\"/><title></title></head><body>");
			sb.append("<img src='" + resUrl + "'/>");
			sb.append("</body></html>");
			webView.loadDataWithBaseURL(null, sb.toString(), "text/html",
					"utf-8", null);
			webView.postDelayed(r, 1000);
		} else {
			comm.showToast(comm.curCityInfo.cityname + "地铁线路图丢失,请重新下载！");
			curCity = "";
			File file = new File(comm.getAppDBPath()
					+ comm.curCityInfo.en_cityname);
			if (file.exists()) {
				file.delete();
			}

			startActivity(new Intent(MetroMapActivity.this,
					MetroCityActivity.class));
		}

	}

	public Boolean fileIsExists(String strFile) {
		return new File(strFile).exists();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// initView returns early in onCreate when no city is set yet, so it is retried here once
		// one may have been chosen.
		if (webView == null) {
			initView();
		}
		if (webView == null)
			return;

		this.resetUI();
		// The route selection is cleared on every resume, so the bar and buttons stay hidden until
		// new stations arrive.
		mapTitle.setVisibility(View.GONE);
		btnList.setVisibility(View.GONE);
		titleBtnRight.setVisibility(View.GONE);
		startStation.setText("");
		endStation.setText("");

		// 重新加载线路图
		if (!curCity.equals(comm.curCityInfo.en_cityname)) {
			isNewHtml = false;

			curCity = comm.curCityInfo.en_cityname;
			loadWebView();

			this.comm.showToast("拖动、双指缩放进行查看");
		} else {
			String path = comm.getAppHtmlPath() + "m-"
					+ comm.curCityInfo.en_cityname + ".html";
			// For the same city, only an HTML map is reloaded; the PNG page is left as it is.
			if (fileIsExists(path)) {
				webView.reload();
			}
		}

	}

	/**
	 * Runs on the main looper because the bridge methods reach it from the WebView's JavaScript
	 * thread. what 1 sets the start station, 2 the end station, and 3 hides the route list button.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:// 接收起点站
				startStation.setText(msg.getData().getString("msg"));
				titleBtnRight.setVisibility(View.VISIBLE);
				// The fly-down animation plays only when the bar first appears, not when the
				// second station is filled in.
				if (mapTitle.getVisibility() == View.GONE) {
					mapTitle.setVisibility(View.VISIBLE);
					Animation shake = AnimationUtils.loadAnimation(
							MetroMapActivity.this, R.anim.fly_down);
					mapTitle.startAnimation(shake);
				}

				break;
			case 2:// 接终点站
				endStation.setText(msg.getData().getString("msg"));
				titleBtnRight.setVisibility(View.VISIBLE);
				if (mapTitle.getVisibility() == View.GONE) {
					mapTitle.setVisibility(View.VISIBLE);
					Animation shake = AnimationUtils.loadAnimation(
							MetroMapActivity.this, R.anim.fly_down);
					mapTitle.startAnimation(shake);
				}

				break;

			case 3:// 停止
				btnList.setVisibility(View.GONE);
				break;
			}
		};
	};

	Runnable r = new Runnable() {// 指定地图方法

		public void run() {
			// Scrolls to x = view width and y = a third of the content height; for example, a
			// content height of 900 gives y = 300.
			webView.scrollTo(webView.getWidth(), webView.getContentHeight() / 3);
		}
	};

	public void queryTransferPlan(String startName, String endName) {
		if ("".equals(startName)) {
			comm.showToast("请选择起点站");
			return;
		}
		if ("".equals(endName)) {
			comm.showToast("请选择终点站");
			return;
		}

		// Names are compared before the Hong Kong merge, so two names that map to the same merged
		// station still get queried.
		if (startName.equals(endName)) {// 起点站 终点站相等 不查询
			comm.showToast("起点站和终点站相同，请重新选择");
			return;
		}

		// The shared manager opens the current city's database before the dialog is shown; if
		// opening fails, no thread starts.
		dbManager = TrainDBManager.getInstance(comm);
		// 打开当前城市的数据库
		if (!dbManager.openDatabase(comm.curCityInfo.en_cityname)) {
			comm.showToast("数据库打开失败，请重试");
			return;
		}

		mProgressDialog = ProgressDialog.show(this, null, "正在查询换乘方案，请稍等...");
		mProgressDialog.setCancelable(true);

		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// 停止线程查询
				dbManager.isStop = true;
			}
		});

		new Thread() {
			public void run() {
				try {

					// The merged names are used both for the query and for the SSName/ESName
					// extras.
					String start = handlerHKStation(startName);
					String end = handlerHKStation(endName);

					final HashMap<String, ArrayList<TrainTransfer>> map = dbManager
							.queryTransferInfos(start, end);

					mProgressDialog.dismiss();

					// 停止查询
					if (dbManager.isStop) {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
						return;
					}

					// A null map means the database found no path between the two stations.
					if (map == null) {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
						comm.showToast("起点站与终点站不存在通路");
						return;
					}

					if (!isNewHtml) {
						Intent intent = new Intent(MetroMapActivity.this,
								TransferActivity.class);
						intent.putExtra("TransferPlans", map);
						intent.putExtra("SSName", start);
						intent.putExtra("ESName", end);
						startActivity(intent);
					} else {// 使用新js

						// Only the first plan of the "FASTER" list is drawn. Each sub-plan adds
						// its start and via stations, and only the last sub-plan adds its end,
						// since each transfer station is the next sub-plan's start. Example:
						// A→(B)→C then C→(D)→E gives ["A","B","C","D","E"].
						ArrayList<TrainTransfer> faster = map.get("FASTER");
						if (faster != null && (!faster.isEmpty())) {
							final StringBuilder result = new StringBuilder();
							ArrayList<SubPlan> faPlan = faster.get(0)
									.getSubPlanSet();

							result.append("[");
							int localName = faPlan.size();

							for (int k = 0; k < localName; k++) {
								SubPlan sub = faPlan.get(k);
								result.append("\"" + sub.getStartStation()
										.getcName() + "\",");
								ArrayList<TrainStation> viaStations = sub
										.getViaStations();
								int len = viaStations.size();
								for (int i = 0; i < len; i++) {
									result.append("\"" + viaStations.get(i)
											.getcName() + "\",");
								}
								if (k == localName - 1) {
									result.append("\""
											+ sub.getEndStation().getcName()
											+ "\"");
								}
							}
							result.append("]");

							// Views and WebView calls must run on the main thread, so the drawing
							// is posted to the handler.
							handler.post(new Runnable() {

								@Override
								public void run() {
									btnList.setVisibility(View.VISIBLE);
									btnList
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(
															MetroMapActivity.this,
															TransferActivity.class);
													intent.putExtra(
															"TransferPlans",
															map);
													intent.putExtra("SSName",
															start);
													intent.putExtra("ESName",
															end);
													startActivity(intent);
												}
											});
									// The previous route is cleared in the page before the new
									// station array is passed to _dpL.
									webView.loadUrl("javascript:_clearDp()");
									webView.loadUrl("javascript:_dpL("
											+ result.toString() + ")");
								}
							});
						}

					}

				} catch (Exception ex) {
					// Any failure closes the dialog and tells the user the query failed.
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					// The toast is posted to the main thread because this block runs on the query
					// thread.
					handler.post(new Runnable() {

						@Override
						public void run() {
							comm.showToast("换乘查询失败，请重试");
						}
					});
				}
			};
		}.start();

	}

	/**
	 * A null name is ignored; the name reaches the title bar through handler message 1, so the
	 * bridge thread never touches views.
	 */
	public void setStartStation(String msg) {
		if (msg == null)
			return;

		Message message = new Message();
		message.what = 1;
		Bundle bund = new Bundle();
		bund.putCharSequence("msg", msg);
		message.setData(bund);
		handler.sendMessage(message);

	}

	/**
	 * Same as setStartStation, but uses handler message 2 for the end station.
	 */
	public void setEndStation(String msg) {
		if (msg == null)
			return;

		Message message = new Message();
		message.what = 2;
		Bundle bund = new Bundle();
		bund.putCharSequence("msg", msg);
		message.setData(bund);
		handler.sendMessage(message);
	}

	public void showSettingPanel(final String stationName) {
		// The panel's three actions are opening StationActivity for this station, choosing it as
		// the start, and choosing it as the end.
		MapSettingPanel panel = new MapSettingPanel(this, webView, stationName,
				new MapSettingPanel.SettingPanleBtnListener() {
					public void onClick() {
						Intent intent = new Intent(MetroMapActivity.this,
								StationActivity.class);
						intent.putExtra("StationName", stationName);
						startActivity(intent);
					}
				}, "选为起点", new MapSettingPanel.SettingPanleBtnListener() {
					public void onClick() {
						setStartStation(stationName);
					}
				}, "选为终点", new MapSettingPanel.SettingPanleBtnListener() {
					public void onClick() {
						setEndStation(stationName);
					}
				});

		panel.show();
	}

}
