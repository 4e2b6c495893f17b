/*
 * Screen for the data-update preferences, which are read and written as strings through comm's
 * config params under the "cn.zaltador.metro" group. It holds a WiFi auto-update flag, an
 * auto-update flag and an interval index from 0 to 3. The interval row and its caption are visible
 * only while auto update is on. Tapping the row opens a single-choice dialog; the chosen index is
 * stored, mirrored in intervalText and reported as an analytics event. Turning WiFi auto update on
 * can also start an update check, limited to at most one per minute.
 */
package cn.zaltador.metro.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.SettingButtonEx;
import cn.zaltador.metro.comm.SettingButtonExListener;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.update.UpdateManager;

import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends baseActivity {
	/**
	 * Kept as a field so the dialog's choice listener can dismiss it; it is replaced each time the
	 * interval row is tapped.
	 */
	AlertDialog alert;
	TextView intervalText;
	/**
	 * Mirrors DB_AUTO_UPDATE and is updated by the auto-detect toggle.
	 */
	boolean isAutoUpdate;
	private boolean isWifiAutoUpdate;
	
	/**
	 * The layout and the left title button are set in the constructor, before onCreate runs; the
	 * left button only closes this screen.
	 */
	public SettingActivity()
    {
    	layoutId = R.layout.detectsettings;
    	LeftTitleButtonClickListener = new titleCaptionButtonListener(){
			public void onTitleButtonClickClick()
			{
				finish();
			}
    	};
    }
	/**
	 * The indices follow the dialog's item order (0 every start, 1 daily, 2 three days, 3 weekly);
	 * any other value logs nothing.
	 */
	final void umengAgent(int which){
		switch (which) {
		case 0:
			MobclickAgent.onEvent(SettingActivity.this, "每次启动检查更新");
			break;
		case 1:
			MobclickAgent.onEvent(SettingActivity.this, "每天检查更新");
			break;
		case 2:
			MobclickAgent.onEvent(SettingActivity.this, "三天检查更新");
			break;
		case 3:
			MobclickAgent.onEvent(SettingActivity.this, "每周检查更新");
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//自动检测更新设置按钮
		SettingButtonEx wifiAutodetect = (SettingButtonEx)findViewById(R.id.wifi_auto_update);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.auto_detect_button);
		intervalText = (TextView)findViewById(R.id.interval_text);
		
		// parseBoolean gives true only for "true" in any case, so the defaults make WiFi auto
		// update off and auto update on when the keys are unset.
		isWifiAutoUpdate = Boolean.parseBoolean(comm.getConfigParams("cn.zaltador.metro", "KEY_WIFI_AUTO_UPDATE", "false"));
		
		isAutoUpdate = Boolean.parseBoolean(comm.getConfigParams("cn.zaltador.metro","DB_AUTO_UPDATE","true"));	
		if(isAutoUpdate){
			layout.setVisibility(android.view.View.VISIBLE);
			intervalText.setVisibility(android.view.View.VISIBLE);			
		}else{
			layout.setVisibility(android.view.View.GONE);
			intervalText.setVisibility(android.view.View.GONE);	
		}
		// Called even when the caption is hidden, so the text already matches the stored index
		// once it is shown.
		setIntervalText();
		
		wifiAutodetect.init("wifi下自动更新数据", isWifiAutoUpdate,
				new SettingButtonExListener() {

					@Override
					public void onClick(View v, boolean mstate) {
						if (mstate) {
							MobclickAgent.onEvent(SettingActivity.this,
									"wifi下自动更新");
							comm.setConfigParams("cn.zaltador.metro",
									"KEY_WIFI_AUTO_UPDATE", "true");
							
							//检查是否超过限制时间
							Long systime = System.currentTimeMillis();
							// A missing key reads as 0, so the first enable always passes the
							// one-minute check; a non-numeric stored value would make parseLong
							// throw.
							long lastUpdateTime = Long.parseLong(comm.getConfigParams("cn.zaltador.metro",
									"KEY_WIFI_AUTO_UPDATE_TIME", "0"));
							// Example: re-enabling 30 s after the last check gives 30000, which is
							// not over 60000, so no check runs. The new time is stored before the
							// check starts, so quick toggles within a minute do not start another.
							if ((systime - lastUpdateTime) > 60 * 1000) {
								comm.setConfigParams("cn.zaltador.metro",
										"KEY_WIFI_AUTO_UPDATE_TIME",
										systime.toString());
								// 执行更新检查
								UpdateManager mgr = new UpdateManager(
										SettingActivity.this, comm, null, null);
								mgr.checkUpdateInfo(false,false, false);
							}

						} else {
							// Turning it off clears only the flag; the stored time stays, so
							// re-enabling within a minute starts no check.
							comm.setConfigParams("cn.zaltador.metro",
									"KEY_WIFI_AUTO_UPDATE", "false");
						}
					}
				});
		SettingButtonEx detectAuto = (SettingButtonEx) findViewById(R.id.setDetectAuto);
		detectAuto.init("自动检测", isAutoUpdate, new SettingButtonExListener() {
			
			@Override
			public void onClick(View v, boolean mstate) {
				isAutoUpdate = mstate;
				comm.setConfigParams("cn.zaltador.metro","DB_AUTO_UPDATE",String.valueOf(isAutoUpdate));
				if(isAutoUpdate){
					setIntervalText();
					// Clickability follows the toggle state, and the row's visibility is switched
					// as well.
					layout.setClickable(mstate);
					Toast.makeText(SettingActivity.this, "自动更新已开启", Toast.LENGTH_SHORT).show();	
					layout.setVisibility(android.view.View.VISIBLE);
					intervalText.setVisibility(android.view.View.VISIBLE);	
				}else{
					layout.setClickable(mstate);
					Toast.makeText(SettingActivity.this, "自动更新已关闭", Toast.LENGTH_SHORT).show();	
					layout.setVisibility(android.view.View.GONE);
					intervalText.setVisibility(android.view.View.GONE);	
				}
			}
		});		
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				final String[] items = new String[4];
				items[0] = "每次启动";
				items[1] = "每天";
				items[2] = "三天";
				items[3] = "每周";
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle("检测周期设置");
				// The stored index preselects the item and defaults to 0 (every start) when unset.
				builder.setSingleChoiceItems(items, Integer.parseInt(comm.getConfigParams("cn.zaltador.metro","autoDetectInterval", "0")), new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						comm.setConfigParams("cn.zaltador.metro","autoDetectInterval",String.valueOf(which));
						// Along with the new index, the current time in milliseconds is saved
						// under lastupdatedate.
						Long lastUpdateDate = (new java.util.Date()).getTime();					
						comm.setConfigParams("cn.zaltador.metro","lastupdatedate", lastUpdateDate.toString());
						// alert is assigned before show() below, so it is set by the time a choice
						// is clicked.
						alert.dismiss();
						setIntervalText();
						umengAgent(which);
					}						
				});				
				alert = builder.create();
				alert.show();				
			}
		});	
	}

	/**
	 * Turns the stored index into the caption; an index outside 0 to 3 leaves the current text
	 * unchanged.
	 */
	public void setIntervalText(){
			switch(Integer.parseInt(comm.getConfigParams("cn.zaltador.metro","autoDetectInterval","0"))){
			case 0:intervalText.setText("每次启动检测");			
			break;
			case 1:intervalText.setText("每天自动检测");	
			break;
			case 2:intervalText.setText("每三天自动检测");				
			break;
			case 3:intervalText.setText("每周自动检测");			
			break;
			}			
	}
	

}
