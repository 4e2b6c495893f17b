/*
 * Dialog activity for writing a comment on a station and publishing it. init reads a TagInfo extra
 * that supplies the station name, the city tag and a map from line names to line ids. The line
 * button and the crowding row open pickers that write the choice into those views. The right title
 * button checks the text and the bound account, appends station, line and crowding, and hands the
 * result to addComment, which calls AccountManager.addLineComment. The outcome returns through
 * ToSquareCallback to mHandler, which on success returns the new comment to the caller as a
 * DetailInfo and closes.
 */
package cn.zaltador.metro.comment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager;
import cn.zaltador.metro.comm.EditTextEx;
import cn.zaltador.metro.comm.baseDialogActivity;
import cn.zaltador.metro.comm.titleButtonClickListener;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.TagInfo;
import cn.zaltador.metro.msquare.SquareJObj;

import com.zaltador.oauth.PublishService;

import java.util.HashMap;

public class AddStationComment extends baseDialogActivity {

	Button btnLineName;
	Button btnStatoinName;
	EditTextEx commentContent;
	TextView crowdedCircumstance;
	/**
	 * Keys are the line names shown on btnLineName; values are the line ids sent with the comment.
	 */
	private HashMap<String, String> lineList;
	private TagInfo tagInfo;
	private ToSquareCallback toSquareCallback;
	ProgressDialog mProgressDialog;
	/**
	 * Full published text, kept so mHandler can put it into the DetailInfo result after success.
	 */
	String askContent;
	
	/**
	 * What codes that ToSquareCallback posts and mHandler handles.
	 */
	private static final int Comment_FAIL = 0;
	private static final int Comment_SUCCESS = 1;

	public AddStationComment() {
		layoutId = R.layout.addstationcomment;
		hideBottomBar = true;
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {
			@Override
			public void onTitleButtonClickClick() {
				finish();
			}
		};
		rightTitleText = "发表";
		RightTitleButtonClickListener = new titleButtonClickListener() {
			@Override
			public void onTitleButtonClick() {
				int net=comm.checkNetwork();
				// A check result of 4 shows a no-network toast and sends nothing.
				if (net == 4) {
					Toast.makeText(getApplicationContext(), "没有可用网络，请检查手机设置", 1)
							.show();
				} else {
					String content = commentContent.getText();
					if ("".equals(content)) {
						Toast.makeText(getApplicationContext(), "请评论内容不能为空。", 1)
								.show();
					} else if (content.length() > 140) {
						Toast.makeText(getApplicationContext(),
								"请确保评论内容字数不超过140个字。", 1).show();
					} else if (!AccountManager.isBindAccount(AddStationComment.this)) {
						AccountManager.startBindAccount(AddStationComment.this,
								comm.curCityInfo.cityname);
					}
					else{
						// Example: text T at station S on line L in city C becomes "T //
						// 我在CS，坐L。".
						askContent = content + " // 我在" + comm.curCityInfo.cityname
								+ btnStatoinName.getText().toString() + "，坐"
								+ btnLineName.getText().toString() + "。";
						String crowdedstr = crowdedCircumstance.getText()
								.toString();
						// Crowding is appended only when the label differs from 请选择, the same text
						// the crowding picker uses as its title.
						if (!"请选择".equals(crowdedstr)) {
							askContent = askContent + "车内拥挤情况：" + crowdedstr;
						}
						addComment(askContent);
					}
				}
			}
		};
	}
	
	/**
	 * Shows a cancelable progress dialog, then checks the three ids; if any is null the dialog is
	 * dismissed, a failure toast shown and the activity closed without sending.
	 */
	public void addComment(String subject){ 
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在发布中，请稍候...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		String tagId = tagInfo.getStationOrLineTagId();
		String cityTagId = tagInfo.getCityTagId();
		// lineId stays null when the tag has no line map, so such a tag always ends in the failure
		// branch below.
		String lineId=null;
		if (lineList!=null){
			lineId =  lineList.get(btnLineName.getText().toString());		
		}
		if (tagId == null) {
			mProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "评论失败", 1).show();
			finish();
		} else if (cityTagId == null) {
			mProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "评论失败", 1).show();
			finish();
		}else if (lineId == null) {
			mProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "评论失败", 1).show();
			finish();
		} else {
			// The progress dialog stays up until mHandler receives a result from toSquareCallback.
			AccountManager.addLineComment(comm,this, subject, "地铁站点",tagId,cityTagId,lineId,
					toSquareCallback, new InnerHandler(this));
		}
	}
	/**
	 * Passed to addLineComment; both overrides are empty, and comment results are handled by
	 * mHandler instead.
	 */
	public class InnerHandler extends com.zaltador.oauth.BaseHandler{

		public InnerHandler(Context ctx) {
			super(ctx);
		}

		@Override
		public void failMsgCallback() {
			
		}

		@Override
		public void handleSelfMsg(Message msg) {		
		}
	}
	/**
	 * Created with the activity, so it is bound to the main thread's looper and callbacks may post
	 * to it from any thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Comment_SUCCESS:
				Toast.makeText(AddStationComment.this, "评论成功!", Toast.LENGTH_SHORT)
						.show();					
				// obj is the new comment's id from onSuccess; addtime is the local clock in
				// milliseconds, not a server time.
				String id = (String)msg.obj;
				String username = AccountManager.getUserName(AddStationComment.this);
				String addtime = String.valueOf(System.currentTimeMillis());
				
				DetailInfo dinfo = new DetailInfo();
				dinfo.setId(id);
				dinfo.setUsername(username);
				dinfo.setAddtime(addtime);
				dinfo.setContent(askContent);
				
				Intent data = new Intent();
				data.putExtra("NewAskCache", dinfo);
				// The caller receives ADD_STATION_COMMENT_SUCC with the DetailInfo stored under
				// NewAskCache.
				setResult(MetroStationComment.ADD_STATION_COMMENT_SUCC, data);
				if (mProgressDialog!=null&&mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				finish();
				break;
			// On failure the activity stays open so the user can retry; the toast shows the
			// prefixed error text.
			case Comment_FAIL:
				String fb = (String)msg.obj;
				Toast.makeText(AddStationComment.this,
						fb, Toast.LENGTH_SHORT).show();					
				if (mProgressDialog!=null&&mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				break;
			}
		}

	};
	public void init() {
		// A missing TagInfo ends the activity at once.
		tagInfo = (TagInfo) getIntent().getSerializableExtra("TagInfo");
		if (tagInfo == null) {
			comm.showToast("加载失败，请重试");
			finish();
		} else {
			lineList = tagInfo.getLineTagIds();
			btnLineName = (Button) findViewById(R.id.btnLineName);
			if(lineList!=null){
				// Names come from keySet, so their order follows the map's iteration order, and
				// the first one becomes the default line.
				Object[] linesb= lineList.keySet().toArray();
				 int i=0;
				 final String[] lineNames = new String[linesb.length];
				 for (Object object : linesb) {
					 lineNames[i++]=object.toString();
				 }
				btnLineName = (Button) findViewById(R.id.btnLineName);
				btnLineName.setText(linesb[0].toString());
				btnLineName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showLineSet(lineNames);
					}
				});
			}
			String name = tagInfo.getName();
			if(name!=null){
				btnStatoinName = (Button) findViewById(R.id.btnStatoinName);
				btnStatoinName.setText(name);
			}

			commentContent = (EditTextEx) findViewById(R.id.commentContent);

			crowdedCircumstance = (TextView) findViewById(R.id.crowdedCircumstance);
			RelativeLayout crowdedLayout = (RelativeLayout) findViewById(R.id.crowdedLayout);
			crowdedLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDistanceSet();
				}
			});
			toSquareCallback = new ToSquareCallback();
		}
	}
	
	@Override
	protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
		super.onActivityResult(reqeustCode, resultCode, data);
		// On result code 2 with data, the current PublishService access token is saved through
		// SquareJObj.
		if (resultCode == 2&&data!=null) {
			SquareJObj.saveAccesstoken(this,PublishService.getAccessToken(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	// choice of how crowded the train is
	public void showDistanceSet() {
		// The chosen label is shown as it is and later appended to the comment text.
		final String[] distanceStrings = { "空车一辆", "还有空位", "没位子了","能够站着", "挤爆了" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setItems(distanceStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				crowdedCircumstance.setText(distanceStrings[position]);
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * selStrings are the map keys from init, so the chosen label still works as a lookup key in
	 * addComment.
	 */
	public void showLineSet(final String[] selStrings) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择线路");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setItems(selStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				btnLineName.setText(selStrings[position]);
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Bridges AccountManager results to mHandler; error text gets a prefix before it is shown.
	 */
	class ToSquareCallback implements AccountManager.ShareToSquareCallback{
		@Override
		public void onFail(String errMsg) {
			Message msg = new Message();
			msg.what = Comment_FAIL;
			errMsg="线路评论失败，错误信息："+errMsg;
			msg.obj = errMsg;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(String id) {
			Message msg = new Message();
			msg.what = Comment_SUCCESS;
			msg.obj = id;
			mHandler.sendMessage(msg);
		}
	}
	
}
