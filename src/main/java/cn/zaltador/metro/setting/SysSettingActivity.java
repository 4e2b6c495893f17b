/*
 * Top-level "more" screen that opens the city picker, the update settings screen and help. It also
 * offers a manual update check and a message-push toggle. The toggle starts or stops
 * MessagePushService and persists KEY_MSG_PUSH as "true" or "false". A new-update badge is shown
 * on resume when IS_APP_DB_UPDATE is "true", and it is cleared when the user starts a manual
 * check.
 */
package cn.zaltador.metro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.city.MetroCityActivity;
import cn.zaltador.metro.comm.SettingButtonEx;
import cn.zaltador.metro.comm.SettingButtonExListener;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.help.helpActivity;
import cn.zaltador.metro.service.MessagePushService;
import cn.zaltador.metro.update.UpdateManager;

import com.umeng.analytics.MobclickAgent;

public class SysSettingActivity extends baseActivity {
	public SysSettingActivity() {
		layoutId = R.layout.sys_setting;
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {
			public void onTitleButtonClickClick() {
				finish();
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button changeCity = (Button) findViewById(R.id.change_city_button);
		Button checkUpdate = (Button) findViewById(R.id.about_button);
		Button setting = (Button) findViewById(R.id.setting_button);
		Button showHelp=(Button)findViewById(R.id.help_button);
		changeCity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSettingActivity.this,
						MetroCityActivity.class);
				startActivity(intent);
			}
		});

		checkUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is reset before the check so the badge stays hidden when the screen
				// resumes; onResume only ever shows the badge, so it must be hidden here
				// explicitly.
				comm.setConfigParams("cn.zaltador.metro", "IS_APP_DB_UPDATE",
						"false");
				findViewById(R.id.sysSetting_newupdate_view).setVisibility(
						View.GONE);
				UpdateManager mgr = new UpdateManager(SysSettingActivity.this,
						comm, null, null);
				mgr.checkUpdateInfo(true, true);
				MobclickAgent.onEvent(SysSettingActivity.this, "More", "检查更新");
			}
		});

		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSettingActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});

		boolean isPush = Boolean.parseBoolean(comm.getConfigParams(
				"cn.zaltador.metro", "KEY_MSG_PUSH", "false"));
		SettingButtonEx wifiAutodetect = (SettingButtonEx) findViewById(R.id.msg_push);
		// The service is started or stopped only when the user toggles; opening this screen with
		// the stored flag true does not start it.
		wifiAutodetect.init("消息推送", isPush, new SettingButtonExListener() {

			@Override
			public void onClick(View v, boolean mstate) {
				if (mstate) {
					Intent intent = new Intent(SysSettingActivity.this,MessagePushService.class);
					startService(intent);
					comm.setConfigParams("cn.zaltador.metro", "KEY_MSG_PUSH",
							"true");
				} else {
					Intent intent = new Intent(SysSettingActivity.this,MessagePushService.class);
					stopService(intent);
					comm.setConfigParams("cn.zaltador.metro", "KEY_MSG_PUSH",
							"false");
				}
			}
		});
		showHelp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSettingActivity.this,
						helpActivity.class);
				startActivity(intent);				
			}});
	}

	@Override
	public void onResume() {
		super.onResume();
		TextView cityname = (TextView) findViewById(R.id.cityname);
		cityname.setText(comm.curCityInfo.cityname);
		// Comparing against the literal handles a missing or non-"true" value as no update; the
		// badge is never hidden here, only shown.
		if ("true".equals(comm.getConfigParams("cn.zaltador.metro",
				"IS_APP_DB_UPDATE", "false"))) {
			findViewById(R.id.sysSetting_newupdate_view).setVisibility(
					View.VISIBLE);
		}
	}

}
