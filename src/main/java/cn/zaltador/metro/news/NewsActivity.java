/*
 * Shows the current city's metro news page in a WebView and adapts the right title button to the
 * loaded page. onCreate encodes the city name in GBK, then startLoad checks the network, sets up
 * the WebView and loads a URL built from the city's English name. After each page finishes,
 * getUrlType classifies the URL and initView makes the button refresh on list pages, share on
 * content pages, or hides it. Sharing fetches the title and link on a worker thread, then posts
 * message 1 so mHandler opens the share tool on the main thread.
 */
package cn.zaltador.metro.news;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import cn.zaltador.metro.R;
import cn.zaltador.metro.city.db.CityDBManager;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleButtonClickListener;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.share.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends baseActivity {

	/**
	 * getNewsURL replaces the literal cityname segment with the city's English name.
	 */
	private static final String KEY_METRO_NEWS_URL = "http://m.transit.example/cityname_dt_news";
	private String cityGBK;
	private final int URL_TYPE_LIST = 1;
	private final int URL_TYPE_CONTENT = 2;
	private final int URL_TYPE_OTHER = 3;
	/**
	 * Runs on the main thread; message 1 comes from the share button's worker thread after
	 * shareContent has been set.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tools mTools = new tools(comm);
				mTools.share2(shareContent, NewsActivity.this);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Opens the city database only to look up the English name of comm.curCityInfo.cityname; if
	 * that lookup gives beijing, the URL ends in /beijing_dt_news.
	 */
	private String getNewsURL() {
		CityDBManager cManager = CityDBManager.getInstance(this, comm);
		cManager.openDataBase();
		String ecityname = cManager.getECity(comm.curCityInfo.cityname);
		cManager.closeDataBase();
		return KEY_METRO_NEWS_URL.replace("cityname", ecityname);
	}

	private Button btnRight;
	ProgressDialog mProgressDialog;
	WebView webView;
	int urlType;

	/**
	 * Matches query markers in the current URL; a null URL, as before any page has loaded, counts
	 * as other.
	 */
	final int getUrlType() {
		if (webView.getUrl() != null && webView.getUrl().contains("act=list")) {
			return URL_TYPE_LIST;
		} else if (webView.getUrl() != null
				&& webView.getUrl().contains("act=content")) {
			return URL_TYPE_CONTENT;
		} else {
			return URL_TYPE_OTHER;
		}
	}

	@SuppressWarnings("deprecation")
	private void setWebView() {
		WebSettings settings = webView.getSettings();
		// 启用js代码
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		if (Build.VERSION.SDK_INT < 14) {
			webView.setInitialScale(100);
		}
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(false);
		// Loads every clicked link in this same WebView and shows a progress dialog for it,
		// instead of passing the link to another app.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Refreshes urlType here, so the title button always follows the last finished
				// page.
				urlType = getUrlType();
				initView();
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showProgressDialog();
				view.loadUrl(url);
				return true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {

			// Closes and clears the dialog only when progress reaches 100.
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100 && mProgressDialog != null) {
					mProgressDialog.cancel();
					mProgressDialog = null;
				}
			}
		});
	}

	/**
	 * Each call cancels the dialog the field holds before showing a new one; the chrome client
	 * closes the current one at 100 percent.
	 */
	final void showProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage("页面加载中，请稍等...");
		mProgressDialog.show();
	}

	private void startLoad() {
		int net_status = comm.checkNetwork();
		// 4: no network connection
		if (net_status == 4) {
			// With no connection the activity shows a toast and finishes without setting up or
			// loading the WebView.
			Toast.makeText(NewsActivity.this, "网络连接异常，请检查网络连接。",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			setWebView();
			showProgressDialog();
			webView.loadUrl(getNewsURL());
		}
	}

	String shareContent;

	// 处理JSON数据
	public String getNewshareContent(String urllist_url) {
		// Asks the share endpoint for the title and link of one news id, URL-decodes the reply,
		// and joins title, url and a full stop; it returns null when there is no response or the
		// JSON fails to parse. The suffix starts with &newsid=, so the query becomes ...&city=<GBK
		// name>&newsid=<id>. The call blocks on the network, so it runs off the main thread.
		StringBuilder newsShare = new StringBuilder();
		String tmp_url = "http://dt.transit.example/list_content.php?act=title&city=";
		String news_url = tmp_url + cityGBK + urllist_url;
		String s;
		String str = comm.HttpGet(news_url);
		Log.e("URL", ":" + news_url);
		if (str != null) {
			str = URLDecoder.decode(str);
			try {
				JSONObject j = new JSONObject(str);
				String share_url = j.getString("url");
				newsShare.append((j.getString("title")));
				newsShare.append(share_url);
				newsShare.append("。");
				s = newsShare.toString();
				Log.e("share", ":" + s);
				return s;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void initView() {
		// Looks the button up again on each call, then sets its text and visibility from urlType.
		btnRight = (Button) findViewById(R.id.btn_right);
		if (urlType == URL_TYPE_LIST) {
			btnRight.setText("刷新");
			btnRight.setVisibility(View.VISIBLE);
		} else if (urlType == URL_TYPE_CONTENT) {
			btnRight.setText("分享");
			btnRight.setVisibility(View.VISIBLE);
		} else if (urlType == URL_TYPE_OTHER) {
			btnRight.setVisibility(View.GONE);
		}
	}

	public NewsActivity() {
		layoutId = R.layout.newsview;
		middleTitleText = "地铁资讯";
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {
			@Override
			public void onTitleButtonClickClick() {
				finish();
			}

		};
		rightTitleText = "刷新";
		// On list pages this reloads the page with a dialog; on content pages it fetches share
		// text on a background thread.
		RightTitleButtonClickListener = new titleButtonClickListener() {
			@SuppressWarnings({ "deprecation", "static-access" })
			@Override
			public void onTitleButtonClick() {
				if (urlType == URL_TYPE_LIST) {
					if (webView != null) {
						showProgressDialog();
						webView.reload();
					}
				} else if (urlType == URL_TYPE_CONTENT) {
					mProgressDialog = new ProgressDialog(NewsActivity.this);
					mProgressDialog.setMessage("载入中，请稍后……");
					mProgressDialog.show();
					final String url = webView.getUrl();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Expects &newsid= to appear before &city= in the content URL; the id
							// keeps its prefix, so ...&newsid=42&city=x gives &newsid=42.
							String id = url.substring(
									url.indexOf("&newsid="),
									url.indexOf("&city="));
							Log.e("urlId", "urlId:" + id);
							shareContent = getNewshareContent(id);
							// Sets shareContent before sending the message, so the handler reads
							// the fetched text, which may be null.
							mHandler.sendEmptyMessage(1);
							mProgressDialog.dismiss();
						}
					}).start();
				}
			}
		};

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.wvNewsView);
		// The share query names the current city in GBK.
		try {
			// If the encoding fails, cityGBK stays null.
			cityGBK = URLEncoder.encode(comm.curCityInfo.cityname, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		startLoad();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first and leaves the activity only when there is
		// no history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
