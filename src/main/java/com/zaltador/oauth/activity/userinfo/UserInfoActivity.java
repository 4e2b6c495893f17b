/*
 * Shows the signed-in user's profile and handles logout. onCreate takes the user id from
 * PublishService and, if one is present, starts GetUserInfoTask; the task posts message 21 with
 * the loaded profile to InnerHandler, which saves it to the serialized cache and fills the views.
 * The logout button asks for confirmation, notifies the optional LogoutClickListener, then starts
 * LoginOutThread and closes the screen.
 */
package com.zaltador.oauth.activity.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltador.oauth.BaseActivity;
import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.PublishService;
import com.zaltador.oauth.activity.editUserinfo.UserFaceLoader;
import com.zaltador.oauth.activity.editUserinfo.UserFaceType;
import com.zaltador.oauth.util.Util;

public class UserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Layout inflated into the "layout" container by setContent(); with the default 0, nothing is
	 * added.
	 */
	public int layoutId = 0;
	public LogoutClickListener logoutClickListener = null;
	private Context ctx;
	private InnerHandler handler;
	public String userId;

	/**
	 * 注销
	 */
	private void doLogout() {
		// The thread is given the application context, so it can keep clearing data after finish()
		// ends this activity.
		new LoginOutThread(ctx).start();
		finish();

	}

	/**
	 * init activity
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getApplicationContext();
		setContent();
		// init Data
		handler = new InnerHandler(this, ctx);
		// Runs after handler is assigned because the task it starts is constructed with that
		// handler.
		initUserInfo();
	}

	/**
	 * 获取uid然后初始化整个画面
	 */
	private void initUserInfo() {

		userId = PublishService.getUserId(ctx);
		// With no user id the task is never started and the views keep their layout defaults.
		if (userId == null || "".equals(userId)) {
			return;
		} else {
			reflashUserInfo();

		}
	}

	protected void initBaseView() {

	}

	class InnerHandler extends BaseHandler {
		final UserInfoActivity activity;

		public InnerHandler(UserInfoActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void failMsgCallback() {

		}

		@Override
		public void handleSelfMsg(Message msg) {
			switch (msg.what) {
			// Message 21 comes from GetUserInfoTask after a successful load; a null payload is
			// ignored.
			case 21:
				UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
				if (userInfo != null) {
					// Writes the serialized copy, which the task does not store; the task only
					// writes selected fields to shared preferences.
					UserInfoUtil.writeUserInfoObject(ctx, userInfo);
					activity.initViewByInfo(userInfo);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 画面更新
	 * 
	 * @param userInfo
	 */
	final void initViewByInfo(UserDetailInfo userInfo) {
		// face_img
		ImageView userMsgIVFace = (ImageView) this.findViewById(Util
				.getIdByReflection(ctx, "id", "iv_user_face"));

		UserFaceLoader userFaceLoader = new UserFaceLoader(ctx, UserFaceType.Big);
		userFaceLoader.notUseMemoryCache();
		userFaceLoader.setViewImage(userMsgIVFace, userInfo.getFaceUrl(), Util
				.getIdByReflection(ctx, "drawable", "img_user_face_big"));

		TextView tv_user_name = (TextView) this.findViewById(Util
				.getIdByReflection(ctx, "id", "tv_user_name"));
		tv_user_name.setText(userInfo.getUserName());

		int sexDrawable = Util.getIdByReflection(ctx, "drawable", "ic_boy");
		// Gender "0" selects the girl icon; any other value, null included, keeps the boy icon.
		if ("0".equals(userInfo.getGender())) {
			sexDrawable = Util.getIdByReflection(ctx, "drawable", "ic_girl");
		}
		Drawable sex = ctx.getResources().getDrawable(sexDrawable);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to 24 by 24
		// first.
		sex.setBounds(0, 0, 24, 24);
		tv_user_name.setCompoundDrawables(null, null, sex, null);
		String sign = userInfo.getIntroduce();
		// An empty sign, or the literal text "null", leaves the sign view unchanged.
		if (sign != null && sign.length() > 0 && !sign.equals("null")) {
			TextView tv_sign = (TextView) this.findViewById(Util
					.getIdByReflection(ctx, "id", "tv_sign_text"));
			tv_sign.setText(sign);
		}
		String area = userInfo.getProvince();
		// Area is shown only when a province is present, e.g. "Guangdong" and "Shenzhen" display
		// as "Guangdong-Shenzhen".
		if (area != null && area.length() > 0) {
			area = userInfo.getProvince() + "-" + userInfo.getCity();
			TextView city = (TextView) this.findViewById(Util
					.getIdByReflection(ctx, "id", "tv_city"));
			city.setText(area);
		}
		if (userInfo.getScore() != null) {
			TextView score = (TextView) this.findViewById(Util
					.getIdByReflection(ctx, "id", "tv_score"));
			score.setText(userInfo.getScore());
		}

	}

	private void setContent() {
		if (layoutId != 0) {
			setContent(getLayoutInflater().inflate(layoutId, null));
		}
	}

	protected void setContent(View contentView) {
		// Fills the width, wraps the height, and is inserted as the first child of the container.
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((ViewGroup) findViewById(Util.getIdByReflection(ctx, "id",
				"layout"))).addView(contentView, 0);
	}

	protected int getMainContentLayout() {
		return Util.getIdByReflection(ctx, "layout", "square_user_info_view");
	}

	protected void setListener() {
		findViewById(Util.getIdByReflection(ctx, "id",
				"cancellation")).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onLogoutClick();

			}
		});
	}

	final void onLogoutClick() {

		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("确认注销个人账号？")

				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						// The listener is called before doLogout, so it runs while the activity is
						// still open.
						if (UserInfoActivity.this.logoutClickListener != null) {
							UserInfoActivity.this.logoutClickListener
									.logoutButtonClick();
						}
						doLogout();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				}).create().show();
	}

	public void onClick(View v) {
		v.getId();
		Util.getIdByReflection(ctx, "id", "cancellation");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void reflashUserInfo() {
		// The activity itself is passed as the task's context, unlike the application context kept
		// in ctx.
		GetUserInfoTask task = new GetUserInfoTask(this, handler);
		task.execute(userId);
	}
}
