/*
 * Login screen that checks the typed password, then runs AuthorizeTask against an endpoint built
 * from an application meta-data entry whose key arrives in the launching intent's "extra" value. A
 * successful login ends in onLoginSucc, which reads the session id and nickname that AuthorizeTask
 * saved and returns them with result code 2. Success arrives either as message 9 to LoginHandler
 * or as result code 4 or 10 from the sign-up or third-party screens. The area passed in
 * "extra_area" is stored in App for other code to read.
 */
package com.zaltador.oauth.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseActivity;
import com.zaltador.oauth.LoginAuthType;
import com.zaltador.oauth.util.CommonUtil;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.util.Util;

public class OAuthActivity extends BaseActivity {

	public static final String TAG = "LoginActivity";
	/**
	 * Created in onCreate and handed to every AuthorizeTask, so task messages reach this activity.
	 */
	protected LoginHandler handler = null;
	String mMetaDataName;
	private EditText loginAccount = null;
	private EditText loginPasswd = null; 

	private String AuthApi = null;
	private String authApiUrl = null;
	
	private String checkAccount(final String account) {
		if (!CommonUtil.isEmailAddress(account)) {
			return "您输入的邮箱账号格式有误";
		}
		return null;
	}

	/**
	 * 登录前的前端验证，未通过就提示错误，否则返回true
	 */
	final boolean checkBeforeLogin() {
		checkAccount(loginAccount.getText().toString());
		String error = checkPasswd(loginPasswd.getText().toString());
		
		if (error == null) {
			return true;
		} else {
			CommonUtil.showToast(getApplicationContext(), error);
			return false;
		}
	}

	private String checkPasswd(final String passwd) {
		// Rejects empty input and anything shorter than six characters. For example, "abc12" (5)
		// fails and "abc123" passes.
		if (!(!passwd.equals("") && passwd.length() >= 6)) 
		{
			return "请输入六位长度以上的密码";
		}
		return null;
	}

	final void openUrl(final String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Prefills the account field with the stored nickname only when the stored account type is the
	 * one saveLigonInfo writes. Any other stored type, or no nickname, leaves the field blank.
	 */
	private void setDefaultAccount() {
		SharePrefHelper pref = SharePrefHelper.getInstance(ctx);
		String account = pref.readData("nickName", null);
		String accountType = pref.readData("accountType", null);
		if (account != null && account.length() > 0 && "nomal_account".equals(accountType))
		{
			loginAccount.setText(account);
		}
	}

	/**
	 * authApiUrl is still null if initURL hit NameNotFoundException. In that case AuthorizeTask
	 * returns 3 and sends message 22.
	 */
	protected void doLogin() {
		String account = loginAccount.getText().toString();
		String pwd = loginPasswd.getText().toString();

		AuthorizeTask task = new AuthorizeTask(OAuthActivity.this, handler);
		task.execute(account, pwd , authApiUrl);
	}
	
	@Override
	protected int getMainContentLayout() {
		return Util.getIdByReflection(ctx, "layout" , "square_login_view");
	}
	
	@Override
	protected void initBaseView() {
		this.setTopBarTitle("登录");

		setTopBarLeftBtnListener("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTopBarRightBtnListener("忘记密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl("http://passport.transit.example/account/getpwd.php");
			}
		});
	}

	/**
	 * 初始化 url
	 */
	protected void initURL(String mMetaDataName) {
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName() , PackageManager.GET_META_DATA);
			// The meta-data value is used as a prefix and the query part is appended directly. The
			// stored value must therefore already end where a parameter can start, for example
			// with '?' or '&'.
			AuthApi = (String)ai.metaData.get(mMetaDataName);
			authApiUrl = AuthApi + "doapi=authorize/getaccesstoken";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 4 and 10 from the started screens both count as a completed login.
		if (resultCode == 4) {
			onLoginSucc();
		}
		
		if (resultCode == 10) {
			onLoginSucc();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new LoginHandler(this, getApplicationContext());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent mIntent = getIntent();
		if(mIntent != null)
		{
			App.LOCAL_AREA = mIntent.getStringExtra("extra_area");
			//获取传递的参数
			mMetaDataName = mIntent.getStringExtra("extra");
		}
		initURL(mMetaDataName);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // A first Back press, not an auto-repeat, closes the screen without setting a result.
		 if( keyCode == KeyEvent.KEYCODE_BACK
		                && event.getRepeatCount() == 0) {
			 finish();
			 return true;
		 } else {
			 return super.onKeyDown(keyCode, event);
		 }
	}

	/**
	 * Relies on AuthorizeTask or a started screen having written these values first. Missing
	 * values travel as null extras.
	 */
	protected void onLoginSucc() {
		SharePrefHelper pref = SharePrefHelper.getInstance(ctx);
		String sessionId = pref.readData("sessionId", null);
		String nickName = pref.readData("nickName", null);
		Intent intent = new Intent();
		intent.putExtra("extra", sessionId);
		intent.putExtra("extra_nick", nickName);
		setResult(2, intent);
		finish();
	}
		
	@Override
	protected void setListener() {
		loginAccount = (EditText) findViewById(Util.getIdByReflection(ctx, "id" , "et_account"));
		// Must come after loginAccount is assigned, because it writes into that field.
		setDefaultAccount();
		loginPasswd = (EditText) findViewById(Util.getIdByReflection(ctx, "id" , "et_pwd"));
		findViewById(Util.getIdByReflection(ctx, "id" , "btn_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (checkBeforeLogin())
				{
					doLogin();
				}
			}
		});
		
		findViewById(Util.getIdByReflection(ctx, "id" ,"btn_sign")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OAuthActivity.this, SignInActivity.class);
				// Forwards the meta-data key so the sign-up screen builds the same login endpoint.
				intent.putExtra("extra", mMetaDataName);
				startActivityForResult(intent, 0);
			}
		});
		
		findViewById(Util.getIdByReflection(ctx, "id" , "btn_bang_weibo")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(OAuthActivity.this, ThirdPartyAuthActivity.class);
					// The third-party buttons differ only in the LoginAuthType they pass. All use
					// request code 0, and their outcome is handled in onActivityResult.
					intent.putExtra("extra", LoginAuthType.Weibo);
					startActivityForResult(intent, 0);
			}
		});
		
		
		findViewById(Util.getIdByReflection(ctx, "id" , "btn_bang_qq")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(OAuthActivity.this, ThirdPartyAuthActivity.class);
					intent.putExtra("extra", LoginAuthType.QQ);
					startActivityForResult(intent, 0);
			}
		});
		
		findViewById(Util.getIdByReflection(ctx, "id" , "btn_bang_renren")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(OAuthActivity.this, ThirdPartyAuthActivity.class);
					intent.putExtra("extra", LoginAuthType.RenRen);
					startActivityForResult(intent, 0);
			}
		});
	}
}
