/*
 * Lists the signed-in user's own comments and opens the station comment screen for a tapped entry.
 * GetMyCommentAsynTask shows a progress dialog, fetches the comments for the published user id in
 * the background and binds them to the list only when the result is non-empty. The task is
 * cancelled in onStop if it is still running and restarted in onRestart if it was cancelled. The
 * static isBackToHomePage flag makes the screen finish whenever it resumes while the flag is set.
 */
package cn.zaltador.metro.comment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager;
import cn.zaltador.metro.account.AccountManager.CommentDTO;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.comment.adapter.MyCommentAdapter;
import cn.zaltador.metro.comment.bean.TagInfo;

import com.zaltador.oauth.PublishService;

import java.util.List;

public class MyCommentActivity extends baseActivity {
	/**
	 * Static flag shared by all instances; onResume finishes this activity when it is set.
	 */
	public static boolean isBackToHomePage = false;
	ListView mMyCommentList;
	LinearLayout mNoDataLayout;
	MyCommentAdapter mMyCommentAdapter;
	private GetMyCommentAsynTask mGetMyCommentsTask;
	ProgressDialog mProgressDialog;

	public MyCommentActivity() {
		layoutId = R.layout.activity_my_comment;
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {
			@Override
			public void onTitleButtonClickClick() {
				finish();
			}
		};
	}

	private void setupViews() {
		mMyCommentList = (ListView) findViewById(R.id.my_comment_listview);
		mNoDataLayout = (LinearLayout) findViewById(R.id.no_comment_layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		mGetMyCommentsTask = new GetMyCommentAsynTask();
		mGetMyCommentsTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isBackToHomePage) {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mGetMyCommentsTask != null && mGetMyCommentsTask.isCancelled()) {
			mGetMyCommentsTask = new GetMyCommentAsynTask();
			mGetMyCommentsTask.execute();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The task is only cancelled while running. It is started in onCreate and started again
		// in onRestart if it was cancelled here.
		if (mGetMyCommentsTask != null
				&& mGetMyCommentsTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetMyCommentsTask.cancel(true);
		}
	}

	class GetMyCommentAsynTask extends
			AsyncTask<Void, Void, List<CommentDTO>> {

		@Override
		protected List<CommentDTO> doInBackground(Void... params) {
			List<CommentDTO> result = AccountManager.getMyComments(
					MyCommentActivity.this, PublishService.getUserId(MyCommentActivity.this));
			// 关闭loading窗口
			mProgressDialog.dismiss();
			return result;
		}

		@Override
		protected void onPostExecute(List<CommentDTO> result) {
			super.onPostExecute(result);
			// A null or empty result leaves the list and the no-data layout in whatever state the
			// layout declares.
			if (result == null || result.size() == 0) {

			} else {
				mMyCommentList.setVisibility(View.VISIBLE);
				mNoDataLayout.setVisibility(View.GONE);
				mMyCommentAdapter = new MyCommentAdapter(
						result);
				mMyCommentList.setAdapter(mMyCommentAdapter);

				MyCommentEventListener commentEventListener = new MyCommentEventListener();
				mMyCommentList.setOnItemClickListener(commentEventListener);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MyCommentActivity.this);
			mProgressDialog.setTitle("加载中");
			mProgressDialog.setMessage("加载中，请稍候。");
			mProgressDialog.show();
		}
	}

	class MyCommentEventListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Requires each comment to carry at least two tag names and two tag ids, since indexes
			// 0 and 1 are read directly.
			CommentDTO comment = (CommentDTO) mMyCommentAdapter
					.getItem(position);
			Intent myCommentIntent = new Intent();
			myCommentIntent.setClass(MyCommentActivity.this,
					MetroStationComment.class);
			String stationOrLineName = null;
			TagInfo tagInfo = new TagInfo();
			// 确定站名
			if (comment.getTagNames()[0].contains("公交")) {
				String tempString = comment.getTagNames()[0].replace("公交", "");
				stationOrLineName = comment.getTagNames()[1].replace(
						tempString, "");
				tagInfo.setCityTagId(comment.getTags()[0]);
				tagInfo.setStationOrLineTagId(comment.getTags()[1]);
			} else {
				String tempString = comment.getTagNames()[1].replace("公交", "");
				stationOrLineName = comment.getTagNames()[0].replace(
						tempString, "");
				tagInfo.setCityTagId(comment.getTags()[1]);
				tagInfo.setStationOrLineTagId(comment.getTags()[0]);
			}
			myCommentIntent.putExtra("LineName", stationOrLineName);
			myCommentIntent.putExtra("TagInfo", tagInfo);
			startActivity(myCommentIntent);
		}

	}
}
