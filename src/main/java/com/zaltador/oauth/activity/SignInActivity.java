/*
 * Sign-up screen that validates email, password, nickname and the agreement checkbox, registers
 * through SignInTask, then logs in with the same credentials through AuthorizeTask. Both tasks
 * report through InnerHandler: message 7 triggers onSignInSucc, which starts the login, and
 * message 9 triggers onLoginSucc, which opens UserFaceActivity. The result code that screen
 * returns is copied as this activity's own result before it finishes, so OAuthActivity receives
 * it. Fields are also checked one at a time as they lose focus.
 */
package com.zaltador.oauth.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltador.oauth.BaseActivity;
import com.zaltador.oauth.activity.editUserinfo.UserFaceActivity;
import com.zaltador.oauth.util.CommonUtil;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.util.Util;
import com.zaltador.oauth.vo.UserRegInfo;

public class SignInActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private InnerHandler handler;
	private EditText accountIn = null, passwdIn = null, nickNameIn = null;
	private CheckBox agreementCheckbox = null;	
	private TextView agreementRead = null;
	private final String passportUrl = "http://passport.transit.example/account/treaty.php";
	
	private String checkAccount(String account) {
		if (account.length() == 0) {
			return "请输入您的邮箱账号";
		}
		if (!CommonUtil.isEmailAddress(account)) {
			return "您输入的邮箱账号格式有误";
		}
		
		return null;
	}
	
	/**
	 * Checks stop at the first failing field. An unticked agreement box overrides any earlier
	 * message, so its message is the one shown whenever the box is unticked.
	 */
	private boolean checkBeforeSignIn() {
		String error = checkAccount(accountIn.getText().toString());
		if (error == null) error = checkPasswd(passwdIn.getText().toString());
		if (error == null) error = checkNickName(nickNameIn.getText().toString());
		if (!agreementCheckbox.isChecked()) error = "只有同意Busline用户协议才能注册";
		if (error == null) {
			return true;
		} else {
			CommonUtil.showToast(ctx, error);
			return false;
		}
	}

	private String checkNickName(String input) {
		Log.i("SignInActivity" , "input.length(): "+ input.length());
		if (input.length() == 0) {
			return "请设置您的昵称";
		}
		// Accepts 2 to 20 characters: "a" fails, "ab" passes, and 21 characters fail.
		if (input.length() < 2 || input.length() > 20) {
			return "请输入两位以上二十位以下长度的昵称";
		}
		return null;
	}

	private String checkPasswd(String passwd) {
		if (passwd.length() == 0) {
			return "请设置您的密码";
		}
		if (passwd.length() < 6) {
			return "请输入六位长度以上的密码";
		}
		return null;
	}

	final void onLoginSucc() {
		Intent intent = new Intent();
		intent.setClass(this, UserFaceActivity.class);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Clears the stored token and session before registering, so they stay empty unless the
	 * following login writes new ones.
	 */
	private void onSignInClick() {
		if (!checkBeforeSignIn()) return;
		SharePrefHelper pref = SharePrefHelper.getInstance(ctx);
		pref.writeData("accesstoken", "");
		pref.writeData("sessionId", "");
		signInAction();
	}

	/**
	 * Reuses the credentials just registered. authApiUrl comes from the meta-data key that
	 * OAuthActivity passed in.
	 */
	final void onSignInSucc() {
		String account = accountIn.getText().toString();
		String pwd = passwdIn.getText().toString();
		AuthorizeTask task = new AuthorizeTask(SignInActivity.this, handler);

		task.execute(account, pwd , authApiUrl);
	}

	private void signInAction() {
		String account = accountIn.getText().toString();
		String pwd = passwdIn.getText().toString();
		String nikeName = nickNameIn.getText().toString();
		
		UserRegInfo userInfo = new UserRegInfo();
		userInfo.setEmail(account);
		userInfo.setPassword(pwd);
		userInfo.setUsername(nikeName);
		
		SignInTask signTask = new SignInTask(this, handler);
		signTask.execute(userInfo);
	}
	
	//-----------   登录需要用到的变量   ----------------
	private String AuthApi = null;
	private String authApiUrl = null;
	//----------------------------------------------------


	@Override
	protected int getMainContentLayout() {
		return Util.getIdByReflection(ctx, "layout", "square_signin_view");
	}

	@Override
	protected void initBaseView() {
		this.setTopBarTitle("注册");
		
		setTopBarLeftBtnListener("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化 url
	 */
	protected void initURL(String metaDataName) {
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			AuthApi = (String) ai.metaData.get(metaDataName);
			// As in OAuthActivity, the meta-data value must end where a query parameter can start.
			authApiUrl = AuthApi + "doapi=authorize/getaccesstoken";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes through the result code from UserFaceActivity (request 1) unchanged.
		// OAuthActivity treats codes 4 and 10 as a completed login.
		setResult(resultCode);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int eventId = v.getId();
		// Button ids are resolved by name on each click, and each matching id is tested in turn.
		if (eventId == Util.getIdByReflection(ctx, "id" , "btn_top_left")) {
			finish();
		}

		if (eventId == Util.getIdByReflection(ctx , "id" ,"btn_next")) {
			onSignInClick();
		}
		
		if (eventId == Util.getIdByReflection(ctx , "id" ,"agreement_read")) {
			Uri uri = Uri.parse(passportUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new InnerHandler(this, ctx);
		CommonUtil.hideInputWindow(this.getWindow());
		String metaDataName = getIntent().getStringExtra("extra");
		initURL(metaDataName);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validates only the field that just lost focus, so at most one message is shown per focus
		// change.
		if (!hasFocus) {
			String error = null;
			int eventId = v.getId();
			if (eventId == Util.getIdByReflection(ctx , "id" ,"et_account")) {
				error = checkAccount(accountIn.getText().toString());
			} else if (eventId == Util.getIdByReflection(ctx , "id" ,"et_pwd")) {
				error = checkPasswd(passwdIn.getText().toString());
			} else if (eventId == Util.getIdByReflection(ctx , "id" ,"et_nick_name")) {
				error = checkNickName(nickNameIn.getText().toString());
			}
			if (error != null) {
				CommonUtil.showToast(getApplicationContext(), error);
			}
		}
	}

	@Override
	protected void setListener() {
		accountIn = (EditText) findViewById(Util.getIdByReflection(ctx , "id" ,"et_account"));
		accountIn.setOnFocusChangeListener(this);
		
		passwdIn = (EditText) findViewById(Util.getIdByReflection(ctx , "id" ,"et_pwd"));
		passwdIn.setOnFocusChangeListener(this);
		
		nickNameIn = (EditText) findViewById(Util.getIdByReflection(ctx , "id" ,"et_nick_name"));
		nickNameIn.setOnFocusChangeListener(this);
		
		// The checkbox gets no listener. Its state is read only when the next button is pressed.
		agreementCheckbox = (CheckBox) findViewById(Util.getIdByReflection(ctx , "id" ,"agreement_check"));
		
		findViewById(Util.getIdByReflection(ctx , "id" ,"btn_next")).setOnClickListener(this);
		
		findViewById(Util.getIdByReflection(ctx , "id" ,"agreement_read")).setOnClickListener(this);
	}
}
