/*
 * Collects the user's profile details (avatar, gender, area and birthday) and submits them
 * together. initBaseView fills in a default area and today's date, and onClick routes each tap by
 * comparing the view id with ids looked up by name at runtime. The dialogs and listeners store
 * their choices in shared fields, which onSaveImg packs into a UserEditInfo for EditUserInfoTask.
 * That task reports back through InnerHandler, which ends the screen with result 10 when message
 * 37 arrives. Going back ends it with result 3 instead.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseActivity;
import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.components.CityWheellViewChooser;
import com.zaltador.oauth.db.dao.CityDao;
import com.zaltador.oauth.util.CommonUtil;
import com.zaltador.oauth.util.Util;
import com.zaltador.oauth.vo.AreaInfo;
import com.zaltador.oauth.vo.UserEditInfo;

import java.util.Calendar;

public class UserFaceActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Created in initBaseView and released in onDestroy, so every face action happens between
	 * those two calls.
	 */
	private UserFaceChooser choseFacedialog;
	UserFaceHandleTask handleFacetask;
	Context ctx;
	ImageView userFace = null;
	TextView locationEdit;
	TextView dateEdit;
	private Calendar calendar;
	/**
	 * "no.png" is the placeholder name that UserFaceLoader shows as the default drawable; it stays
	 * until an avatar is picked and becomes "" after a photo is processed.
	 */
	String faceImgName = "no.png";
	private int gender = 1;
	/**
	 * Stays -1 only until setDefaultArea runs in initBaseView.
	 */
	int areaId = -1;
	Handler handler;
	String birthday;

	private AreaInfo getCityInfo() {
		CityDao cityDao = new CityDao(this);
		AreaInfo info = cityDao.getCityInfoById(App.LOCAL_AREA);
		return info;
	}

	/**
	 * Builds a yyyy-MM-dd string with zero padding: Calendar months are zero-based, so index 2
	 * becomes 3 and is written "03", and day 7 becomes "07".
	 */
	private String getDateToday() {
		calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String monthStr = month < 10 ? "0" + month : String.valueOf(month);
		String dayStr = day < 10 ? "0" + day : String.valueOf(day);
		return calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
	}

	/**
	 * Result code 3 tells the caller the user left without saving; the hardware back key and the
	 * top-left button both end here.
	 */
	private void onBackClick() {
		setResult(3);
		finish();
	}

	/**
	 * Sends the current field values as they stand: birthday is today's date unless the picker
	 * changed it, and areaId goes out as a string.
	 */
	private void onSaveImg() {

		UserEditInfo userEditInfo = new UserEditInfo();
		userEditInfo.setFace(faceImgName);
		userEditInfo.setGender(gender);
		userEditInfo.setAreaid(String.valueOf(areaId));
		userEditInfo.setBirthday(birthday);

		EditUserInfoTask editTask = new EditUserInfoTask(this, handler);
		editTask.execute(userEditInfo);

	}

	/**
	 * Falls back to the fixed label and id 501 both when no local area is known and when the
	 * lookup finds nothing for it.
	 */
	private void setDefaultArea() {
		if (App.LOCAL_AREA != null) {
			AreaInfo info = getCityInfo();
			if (info != null) {
				locationEdit.setText(info.getProvinceName() + "-"
						+ info.getName());
				areaId = info.getId();
			} else {
				locationEdit.setText("广东省-广州市");
				areaId = 501;
			}
		} else {
			locationEdit.setText("广东省-广州市");
			areaId = 501;
		}
	}

	/**
	 * Only the positive button updates the label and areaId; any button dismisses the dialog.
	 */
	private void showCityChoserDialog() {
		final CityWheellViewChooser chooser = new CityWheellViewChooser(this);
		chooser.initChooserView(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					AreaInfo city = chooser.getCity();
					AreaInfo province = chooser.getProvince();
					locationEdit.setText(province.getName() + "-"
							+ city.getName());
					areaId = city.getId();
				}
				dialog.dismiss();
			}
		});
		chooser.showDialog(null, null);
	}

	/**
	 * The picker opens on today, and picks later than today are rejected by comparing year, then
	 * month, then day, keeping the old birthday.
	 */
	private void showDatePickerDialog() {

		calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int y, int m, int d) {

						if (y > year) {
							CommonUtil.showToast(ctx, "请选择正确的出生日期");
							return;
						} else if (y == year) {
							if (m > month) {
								CommonUtil.showToast(ctx, "请选择正确的出生日期");
								return;
							} else if (m == month) {
								if (d > day) {
									CommonUtil.showToast(ctx, "请选择正确的出生日期");
									return;
								}
							}
						}
						// month index 1 is February
						int checkMonth = 1;
						// Leap years are divisible by 4 but not by 100, or divisible by 400: 2000
						// allows day 29, while 1900 rejects it along with anything past 28.
						if (m == checkMonth) {
							if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
								if (d > 29) {
									CommonUtil
											.showToast(ctx, "日期格式不正确，请重新输入");
									return;
								}
							} else if (d > 28) {
								CommonUtil.showToast(ctx, "日期格式不正确，请重新输入");
								return;
							}
						}
						// The picker's month is zero-based, so m=0 is written "01".
						String monthStr = (m + 1) < 10 ? "0" + (m + 1) : String
								.valueOf(m + 1);
						String dayStr = d < 10 ? "0" + d : String.valueOf(d);
						birthday = y + "-" + monthStr + "-" + dayStr;
						dateEdit.setText(birthday);

					}
				}, year, month, day);
		dialog.show();

	}

	/**
	 * Only a pick from the preset grid reaches this listener; camera or gallery results arrive
	 * through onActivityResult instead.
	 */
	private void showFaceChoser() {
		choseFacedialog
				.showChoseModeDialog(new UserFaceChooser.OnChooseUserImageListener() {

					@Override
					public void onChosed(String ImageName, Bitmap image) {
						faceImgName = ImageName;
						userFace.setImageBitmap(image);
						userFace.invalidate();
					}

				});
	}

	/**
	 * Result code 10 marks completion and is also used by the "next time" button, which skips
	 * saving.
	 */
	protected void doSaveImgSucc() {
		setResult(10);
		finish();
	}

	@Override
	protected int getMainContentLayout() {
		return Util.getIdByReflection(ctx, "layout",
				"square_set_user_face");
	}

	@Override
	protected void initBaseView() {
		setTopBarTitle("完善资料");
		choseFacedialog = new UserFaceChooser(this);
		userFace = (ImageView) findViewById(Util.getIdByReflection(ctx, "id",
				"img_user_face"));
		locationEdit = (TextView) findViewById(Util.getIdByReflection(ctx, "id",
				"location_edit"));
		dateEdit = (TextView) findViewById(Util.getIdByReflection(ctx, "id",
				"birthdate_edit"));
		setDefaultArea();
		birthday = getDateToday();
		dateEdit.setText(birthday);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped without calling super.onActivityResult.
		if (resultCode == RESULT_OK) {
			choseFacedialog.onActivityResult(requestCode, data,
					new ImageChoser.ImageChosedListener() {
						@Override
						public void onResult(Bitmap data) {
							handleFacetask = new UserFaceHandleTask(
									UserFaceActivity.this, handler, userFace);
							handleFacetask.execute(data);
							// The processed photo is written as "temp.png" by UserFaceHandleTask,
							// so the preset name is cleared rather than kept.
							faceImgName = "";
						}

						@Override
						public void onResult(String path) {
						}
					});
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than maleText counts as gender 0.
		if (checkedId == Util.getIdByReflection(ctx, "id", "maleText")) {
			gender = 1;
		} else {
			gender = 0;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each branch resolves its id by name again, so the chain tests ids in order until one
		// matches.
		if (id == Util.getIdByReflection(ctx, "id", "btn_top_left")) {
			onBackClick();
		} else if (id == Util.getIdByReflection(ctx, "id", "face_setting")) {
			showFaceChoser();
		} else if (id == Util.getIdByReflection(ctx, "id", "btn_finish")) {
			onSaveImg();
		} else if (id == Util.getIdByReflection(ctx, "id", "birthdate_setting")) {
			showDatePickerDialog();
		} else if (id == Util
				.getIdByReflection(ctx, "id", "location_setting")) {
			showCityChoserDialog();
		} else if (id == Util.getIdByReflection(ctx, "id", "btn_nexttime")) {
			doSaveImgSucc();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this.getApplicationContext();
		// Built from the application context; the save and photo tasks post their results to this
		// handler.
		handler = new InnerHandler(this, ctx);

	}

	@Override
	protected void onDestroy() {
		// Releases the chooser's references; initBaseView must have run first or choseFacedialog
		// is null here.
		choseFacedialog.destory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is taken over; repeats and other keys go to
		// the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
			return super.onKeyDown(keyCode, event);
		} else {
			onBackClick();
			return true;
		}
	}

	@Override
	protected void setListener() {
		RadioGroup group = ((RadioGroup) findViewById(Util.getIdByReflection(
				ctx, "id", "radio_group_gender")));
		group.setOnCheckedChangeListener(this);
		findViewById(Util.getIdByReflection(ctx, "id", "btn_finish"))
				.setOnClickListener(this);
		findViewById(Util.getIdByReflection(ctx, "id", "face_setting"))
				.setOnClickListener(this);
		findViewById(Util.getIdByReflection(ctx, "id", "birthdate_setting"))
				.setOnClickListener(this);
		findViewById(Util.getIdByReflection(ctx, "id", "location_setting"))
				.setOnClickListener(this);
		findViewById(Util.getIdByReflection(ctx, "id", "btn_nexttime"))
				.setOnClickListener(this);

	}

	/**
	 * Keeps a direct reference to the activity so a success message can close it; failure
	 * callbacks are ignored.
	 */
	static class InnerHandler extends BaseHandler {

		final UserFaceActivity activity;

		public InnerHandler(UserFaceActivity faceActivity, Context Ctx) {
			super(Ctx);
			activity = faceActivity;
		}

		@Override
		public void failMsgCallback() {
		}

		@Override
		public void handleSelfMsg(Message msg) {
			switch (msg.what) {
			// user info saved successfully
			case 37:
				CommonUtil.showToast(ctx, "个人资料完善成功！");
				activity.doSaveImgSucc();
				break;
			default:
				break;
			}
		}
	}
}
