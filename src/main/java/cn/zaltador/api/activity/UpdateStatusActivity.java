/*
 * Hosts the screen where a share is edited and posted to one of four networks, selected by the
 * static CBSnsService.to. onCreate loads the layout by resource name and gets a manager for each
 * network. setupViews then finds the views, fills the text box from that network's intent extras
 * and wires the listeners, and onResume shows the account nickname. A text watcher keeps a
 * remaining-character count, which verifyInput uses to gate posting. Manager results and nickname
 * lookups report back by posting codes to handler, so view changes run on the main thread.
 */
package cn.zaltador.api.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.zaltador.api.common.Util;
import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.exp.UnbindException;
import cn.zaltador.api.qweibo.QWeiboManager;
import cn.zaltador.api.qzone.QZoneManager;
import cn.zaltador.api.qzone.beans.UserInfo;
import cn.zaltador.api.qzone.http.Callback;
import cn.zaltador.api.renr.RenrManager;
import cn.zaltador.api.sina.SinaManager;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.DataSendCallbackListener;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

/**
 * 账号绑定和第三方分享 主界面
 */

public class UpdateStatusActivity extends Activity {
    /**
     * Log tag, used only in the QZone nickname callback logs.
     */
    static final String                      TAG                    = UpdateStatusActivity.class.getSimpleName();

    /**
     * When true, the QZone nickname callbacks write their result to the log.
     */
    private static final boolean             DEBUG                  = true;

    /**
     * Message codes sent to handler. ACQUIRE_NICK_* come from the nickname lookups, AUTH_SUCCESS
     * and UPDATE_* from mShareListener. Each code must stay distinct because handler switches on
     * msg.what.
     */
    private static final int                 ACQUIRE_NICK_SUCCESS   = 0;
    private static final int                 ACQUIRE_NICK_FAIL      = 1;
    private static final int                 AUTH_SUCCESS           = 2;
    private static final int                 UPDATE_FAIL            = 3;
    private static final int                 UPDATE_SUCCESS         = 4;

    /**
     * Same type string that SendBtnEventListener passes to share2RenR; it is not read in this
     * class.
     */
    private static final String              TYPE                   = "6";

    /**
     * Holds only the most recent dialog from showProgressDialog, so only that one can be
     * dismissed.
     */
    private ProgressDialog                   mProgressDialog;

    // 控件
    // 分享按钮
    Button                                   btnSend;

    // 选择话题
    private Button                           btnTopic;

    // @好友
    private Button                           btnFrom;

    // 内容输入框
    EditText                                 eText                  = null;

    // 关注官方微博的复选框
    CheckBox                                 cbFollow;

    GridView                                 gridViev;

    // 字数计数器
    TextView                                 tvWordCount;

    // 用户名
    TextView                                 tvNikeName;

    //标题
    private TextView                         tvTitle;

    /**
     * Resource names passed to Util.getIdByReflection in setupViews and onCreate, so views and
     * layout are looked up by name. Each must match an id or layout name that exists in the app's
     * resources.
     */
    private String                           strSend                = "btnSend";
    private String                           strTopic               = "btnTopic";
    private String                           strFrom                = "btnFrom";
    private String                           strEditText            = "edit";
    private String                           strWordCount           = "wordCount";
    private String                           strNikeName            = "nickName";
    private String                           strTitle               = "title";
    private String                           strGridView            = "gridView";
    private String                           strContentView         = "zaltador_share_update";
    private String                           strFollow              = "cbFollow";

    // 发布的内容
    String                                   mStatus;
    // 发布的图片
    String                                   mImage;
    // 分享的图片
    Bitmap                                   mSharePic;
    // 分享的评论内容
    private String                           mComment;

    // 相应的管理类
    SinaManager                              mSinaManager;
    /**
     * Obtained through getInstance in onCreate and cleared with clearInstance in onDestroy.
     */
    QWeiboManager                            mQWeiboManager;
    QZoneManager                             mQZoneManager;
    /**
     * Unlike the other three, this manager is built with new in onCreate and is not cleared in
     * onDestroy.
     */
    RenrManager                              mRenRenManager;

    /**
     * Despite its name, this holds the characters still available: the limit minus the counted
     * length of the text. It can go negative.
     */
    int                                      mCurrentWords          = 0;
    /**
     * Starts at 0 and is set only by mWatcher, so verifyInput accepts only empty counted text
     * until the watcher has run for a known target.
     */
    int                                      mWordsLimit            = 0;
    /**
     * QZone share fields read from the intent in setupViews; mUrl is also filled for Renren.
     */
    String                                   mSummary;
    String                                   mTitle;
    String                                   mUrl;

    /**
     * Recomputes the limit and remaining count on every edit. setupViews registers it before
     * calling eText.setText, so the initial text already sets mWordsLimit. For example, with SINA
     * and a counted length of 150, mCurrentWords becomes 140 - 150 = -10 and the counter shows
     * -10.
     */
    private TextWatcher                      mWatcher               = new TextWatcher() {

                                                                        @Override
                                                                        public void onTextChanged(CharSequence s, int start,
                                                                                int before, int count) {
                                                                            if ((SHARE_TO.SINA == CBSnsService.to)
                                                                                    || (SHARE_TO.QWEIBO == CBSnsService.to)) {
                                                                                // Sina and Tencent Weibo share the 140 limit.
                                                                                mWordsLimit = 140;
                                                                                mCurrentWords = mWordsLimit
                                                                                        - Util.countContentLength(Html.toHtml(eText.getText()));
                                                                            }

                                                                            if (SHARE_TO.QZONE == CBSnsService.to) {
                                                                                // QZone uses a limit of 40.
                                                                                mWordsLimit = 40;
                                                                                mCurrentWords = mWordsLimit
                                                                                        - Util.countContentLength(Html.toHtml(eText.getText()));
                                                                            }

                                                                            if (SHARE_TO.RENR == CBSnsService.to) {
                                                                                mWordsLimit = 140;
                                                                                mCurrentWords = mWordsLimit
                                                                                        - Util.countContentLength(Html.toHtml(eText.getText()));
                                                                            }

                                                                            // Runs even when no target matched. In that case the
                                                                            // counter shows the previous value, which starts at
                                                                            // 0.
                                                                            tvWordCount.setText(String
                                                                                    .valueOf(mCurrentWords));
                                                                        }

                                                                        @Override
                                                                        public void beforeTextChanged(
                                                                                CharSequence s, int start, int count,
                                                                                int after) {}

                                                                        @Override
                                                                        public void afterTextChanged(Editable s) {}
                                                                    };

    /**
     * Built during field initialization, when the activity is created on the main thread, so the
     * no-argument Handler binds to the main looper. Messages sent from worker threads and
     * callbacks are therefore handled where views may be touched.
     */
    Handler                                  handler                = new Handler() {
                                                                        @Override
                                                                        public void handleMessage(Message msg) {
                                                                            // Codes not listed below are ignored.
                                                                            super.handleMessage(msg);

                                                                            switch (msg.what) {
                                                                            case ACQUIRE_NICK_FAIL:
                                                                                tvNikeName.setText("当前用户："
                                                                                        + "获取失败");
                                                                                break;
                                                                            case AUTH_SUCCESS:
                                                                                // After authorization, reloads the nickname for the
                                                                                // current target.
                                                                                setNickName();
                                                                                break;
                                                                            case UPDATE_FAIL:
                                                                                UpdateStatusActivity.this
                                                                                        .dismissProgressDialog();
                                                                            break;
                                                                                
                                                                            case UPDATE_SUCCESS:
                                                                                UpdateStatusActivity.this
                                                                                        .finish();
                                                                                break;
                                                                            case ACQUIRE_NICK_SUCCESS:
                                                                                tvNikeName.setText("当前用户："
                                                                                        + msg.obj.toString());
                                                                                break;
                                                                            }
                                                                        }
                                                                    };

    /**
     * Turns manager completion callbacks into handler messages instead of touching views directly,
     * because the callbacks may not arrive on the main thread.
     */
    private DataSendCallbackListener         mShareListener         = new DataSendCallbackListener() {

                                                                        @Override
                                                                        public void onDataSendFinished(
                                                                                ACTION_TYPE actionType, SHARE_TO to) {
                                                                            switch (actionType) {
                                                                            case AUTH:
                                                                                // AUTH maps to AUTH_SUCCESS and UPDATE to
                                                                                // UPDATE_SUCCESS; any other action type is ignored.
                                                                                handler.sendEmptyMessage(AUTH_SUCCESS);
                                                                                break;

                                                                            case UPDATE:
                                                                                handler.sendEmptyMessage(UPDATE_SUCCESS);
                                                                                break;

                                                                            default:
                                                                                break;
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onDataSendFailedWithException(
                                                                                CBSnsException exception,
                                                                                ACTION_TYPE actionType, SHARE_TO to) {
                                                                            // Only UPDATE failures are reported to the handler;
                                                                            // failed authorization sends nothing.
                                                                            switch (actionType) {
                                                                            case UPDATE:
                                                                                handler.sendEmptyMessage(UPDATE_FAIL);
                                                                                break;
                                                                            }
                                                                        }
                                                                    };

	/**
	 * Asks for confirmation before leaving when the box still has text; onKeyDown calls it on
	 * Back.
	 */
	private void backWithWords() {
		new AlertDialog.Builder(UpdateStatusActivity.this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("编辑内容尚未发送，确认返回？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only lets the dialog close, and the screen stays open.
						return;
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirm closes the activity and discards the unsent text.
						finish();
					}
				}).show();
	}

    final void dismissProgressDialog() {
        // Guarded because the dialog may never have been created, for example when onDestroy runs
        // without a post.
        if ((null != mProgressDialog) && (true == mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 话题和@好友的监听
     */
    private void setListener() {
        // Hides the grid, then inserts a topic placeholder at the cursor. The selection covers the
        // characters after the first one, so typing replaces the placeholder's inner text.
        btnTopic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridViev.getVisibility() == View.VISIBLE) {
                    gridViev.setVisibility(View.GONE);
                }
                // 取焦点
                eText.setFocusable(true);
                // 得到要插入的位置
                int index = eText.getSelectionStart();
                // 在光标处插入默认内容
                eText.getText().insert(index, "#请输入话题#");
                // 设置要选中的内容
                Selection.setSelection(eText.getText(), index + 1, index + 6);
            }
        });

        // Same steps as the topic button, using the mention placeholder. It also selects from
        // index + 1 to index + 6, which covers everything after the leading @.
        btnFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridViev.getVisibility() == View.VISIBLE) {
                    gridViev.setVisibility(View.GONE);
                }
                // 取焦点
                eText.setFocusable(true);
                // 得到要插入的位置
                int index = eText.getSelectionStart();
                // 在光标处插入默认内容
                eText.getText().insert(index, "@请输入姓名");
                // 设置要选中的内容
                Selection.setSelection(eText.getText(), index + 1, index + 6);
            }
        });

        // The send listener reads this activity's fields directly, so setupViews must have
        // assigned them before this point.
        SendBtnEventListener listener = new SendBtnEventListener(this);
        btnSend.setOnClickListener(listener);

    }

    /**
     * Resets the label, then appends a nickname. The stored nickname is used when the manager
     * reports one was acquired; otherwise the label shows a loading text until a lookup posts
     * ACQUIRE_NICK_SUCCESS or ACQUIRE_NICK_FAIL to handler. Called from onResume, from the
     * AUTH_SUCCESS message and from the rebind menu item.
     */
    final void setNickName() {
        tvNikeName.setText("当前用户: ");
        switch (CBSnsService.to) {
        case SINA:
            if (mSinaManager.isAcquiredName()) {
                tvNikeName.append(mSinaManager.getNickFromLocal());
            } else {
                // 通过访问网络获取
                Thread fetchThread = new Thread(new Runnable() {
                    @SuppressWarnings("static-access")
                    @Override
                    public void run() {
                        // Prepares a Looper on the worker thread before calling into the manager.
                        Looper.prepare();
                        String nick = mSinaManager.getBindedAccount();
                        Message msg = new Message();
                        msg.what = ACQUIRE_NICK_SUCCESS;
                        msg.obj = nick;
                        handler.sendMessage(msg);
                    }
                });
                // The loading text is appended before the thread starts, so a fast result cannot
                // be overwritten by it.
                tvNikeName.append("获取中..");
                fetchThread.start();
            }
            break;
        case QWEIBO:
            if (mQWeiboManager.isAcquiredName()) {
                tvNikeName.append(mQWeiboManager.getNickFromLocal());
            } else {
                // 通过访问网络获取
                Thread fetchThread = new Thread(new Runnable() {
                    @SuppressWarnings("static-access")
                    @Override
                    public void run() {
                        Looper.prepare();
                        String nick = mQWeiboManager.getBindedAccount();
                        Message msg = new Message();
                        msg.what = ACQUIRE_NICK_SUCCESS;
                        msg.obj = nick;
                        handler.sendMessage(msg);
                    }
                });
                tvNikeName.append("获取中..");
                fetchThread.start();
            }
            break;
        case QZONE:
            if (mQZoneManager.isAcquiredName()) {
                tvNikeName.append(mQZoneManager.getNickFromLocal());
            } else {
                // 通过访问网络获取
                tvNikeName.append("获取中..");
                try {
                    // QZone uses a callback instead of a worker thread. On success it posts the
                    // nickname and stores it through saveNickName, so a later call can take the
                    // stored-nickname branch; on failure it posts ACQUIRE_NICK_FAIL.
                    mQZoneManager.getBindedAccount(new Callback() {

                        @Override
                        public void onSuccess(Object userInfo) {
                            if (DEBUG)
                                Log.i(TAG, "get user info success:" + userInfo);

                            // The callback object is cast to UserInfo, so a result of another type
                            // would throw here.
                            String nick = ((UserInfo) userInfo).getNickName();
                            Message msg = new Message();
                            msg.what = ACQUIRE_NICK_SUCCESS;
                            msg.obj = nick;
                            handler.sendMessage(msg);
                            mQZoneManager.saveNickName(nick);
                        }

                        @Override
                        public void onFail(int code, String reason) {
                            if (DEBUG)
                                Log.i(TAG, "get user info fail:" + reason);
                            handler.sendEmptyMessage(ACQUIRE_NICK_FAIL);
                        }
                    });

                } catch (UnbindException e) {
                    // Thrown when there is no bound QZone account; the label is replaced directly,
                    // since this runs on the calling thread.
                    tvNikeName.setText("当前用户： 尚未绑定");
                }
            }
            break;

        case RENR:
            if (mRenRenManager.isAcquiredName()) {
                tvNikeName.append(mRenRenManager.getNickFromLocal());
            } else {
                // 通过访问网络获取
                Thread fetchThread = new Thread(new Runnable() {
                    @SuppressWarnings("static-access")
                    @Override
                    public void run() {
                        Looper.prepare();
                        String nick = mRenRenManager.getBindedAccount();
                        Message msg = new Message();
                        msg.what = ACQUIRE_NICK_SUCCESS;
                        msg.obj = nick;
                        handler.sendMessage(msg);
                    }
                });
                tvNikeName.append("获取中..");
                fetchThread.start();
            }
            break;
        }
    }

    /**
     * 对控件的初始化
     */
    private void setupViews() {
        // Every view id comes from a resource name, and a failed lookup would leave a null field
        // that later calls dereference.
        btnSend = (Button) findViewById(Util.getIdByReflection(this, "id", strSend));
        eText = (EditText) findViewById(Util.getIdByReflection(this, "id", strEditText));
        gridViev = (GridView) findViewById(Util.getIdByReflection(this, "id", strGridView));
        tvWordCount = (TextView) findViewById(Util.getIdByReflection(this, "id", strWordCount));
        tvTitle = (TextView) findViewById(Util.getIdByReflection(this, "id", strTitle));
        tvNikeName = (TextView) findViewById(Util.getIdByReflection(this, "id", strNikeName));
        btnTopic = (Button) findViewById(Util.getIdByReflection(this, "id", strTopic));
        btnFrom = (Button) findViewById(Util.getIdByReflection(this, "id", strFrom));
        cbFollow = (CheckBox) findViewById(Util.getIdByReflection(this, "id", strFollow));

        eText.setKeepScreenOn(true);
        // 监听输入
        eText.addTextChangedListener(mWatcher);

        // Starting counter value, replaced as soon as the watcher runs.
        tvWordCount.setText("140");

        switch (CBSnsService.to) {
        case SINA:
            tvTitle.setText("分享到新浪微博");
            // Only Sina shows the follow checkbox; the other targets hide it, and its checked
            // state is passed only to the Sina and Tencent share calls.
            cbFollow.setVisibility(View.VISIBLE);
            cbFollow.setText("关注官方微博");
            mStatus = getIntent().getStringExtra("sina");
            // Sina is the only target that carries a picture, read from the sina_pic extra.
            mSharePic = (Bitmap) getIntent().getParcelableExtra("sina_pic");
            eText.setText(mStatus);
            break;
        case QWEIBO:
            tvTitle.setText("分享到腾讯微博");
            cbFollow.setVisibility(View.GONE);
            mStatus = getIntent().getStringExtra("qweibo");
            eText.setText(mStatus);
            break;
        case QZONE:
            tvTitle.setText("分享到QQ空间");
            // QZone reads five extras. The comment fills the edit box, and the rest are kept for
            // share2QZone in SendBtnEventListener.
            Intent intent = getIntent();

            mImage = intent.getStringExtra("qzone_image");
            mComment = intent.getStringExtra("qzone_comment");
            mSummary = intent.getStringExtra("qzone_summary");
            mTitle = intent.getStringExtra("qzone_title");
            mUrl = intent.getStringExtra("qzone_url");
            eText.setText(mComment);
            cbFollow.setVisibility(View.GONE);
            break;

        case RENR:
            tvTitle.setText("分享到人人网");
            // Renren keeps the comment for the edit box and the URL for share2RenR.
            Intent renrIntent = getIntent();
            mComment = renrIntent.getStringExtra("renr_comment");
            mUrl = renrIntent.getStringExtra("renr_url");
            eText.setText(mComment);
            cbFollow.setVisibility(View.GONE);
            break;
        }
        // Listeners are attached after all views and fields are set, since the send listener
        // depends on them.
        setListener();
    }

    final void showProgressDialog() {
        // Creates and shows a new dialog on each call, replacing the reference to any earlier one.
        mProgressDialog = ProgressDialog.show(this, "发布中", "请稍等...");
    }

    /**
     * Recounts the current text the same way the watcher does and accepts it when the count is
     * within mWordsLimit. For example, with a limit of 40 a count of 40 passes and 41 fails.
     */
    final boolean verifyInput() {
        int currentWords = Util.countContentLength(Html.toHtml(eText.getText()));
        return (mWordsLimit >= currentWords);
    }

    // 周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; the platform rejects window features added
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is found by name, so it must exist under strContentView.
        setContentView(Util.getIdByReflection(this, "layout", strContentView));

        // Every manager gets mShareListener, which is how their results reach handler.
        mSinaManager = SinaManager.getInstance(this, mShareListener);
        mQWeiboManager = QWeiboManager.getInstance(this, mShareListener);
        mQZoneManager = QZoneManager.getInstance(this, mShareListener);
        mRenRenManager = new RenrManager(this, mShareListener);

        // Runs after the managers exist, because the send listener it wires up calls them.
        setupViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is matched in onOptionsItemSelected to rebind the current account.
        menu.add(0, 0, 0, "重新绑定账户");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three shared manager instances and any open progress dialog.
        mQZoneManager.clearInstance();
        mSinaManager.clearInstance();
        mQWeiboManager.clearInstance();
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;

		// On Back, closes the grid first if it is visible, asks for confirmation when text is
		// present, and otherwise uses the default behavior. Other keys always use the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridViev.getVisibility() == View.VISIBLE) {
				// 如果GridView可见， 返回按键只是关闭GridView。
				gridViev.setVisibility(View.GONE);
				ret = true;
			} else if (this.eText.getText().length() > 0) {
				/** 输入有文字的时候 * */
				this.backWithWords();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

    // 自定义Menu事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false in every case, including after the rebind item is handled.
        boolean result = false;
        switch (item.getItemId()) {
        case 0:
            // Clears the stored credentials for the current target, refreshes the nickname label
            // and starts authorization again. Authorization success later comes back as
            // AUTH_SUCCESS, which calls setNickName again.
            switch (CBSnsService.to) {
            case SINA:
                mSinaManager.clearCertificate();
                setNickName();
                mSinaManager.authAndShare(false);
                break;
            case QWEIBO:
                mQWeiboManager.clearCertificate();
                setNickName();
                mQWeiboManager.authAndShare(false);
                break;
            case QZONE:
                // For QZone, authorization starts before the label refresh, while the other
                // targets refresh first.
                mQZoneManager.clearCertificate();
                mQZoneManager.authAndShare(false);
                setNickName();
                break;
            case RENR:
                mRenRenManager.clearCertificate();
                setNickName();
                mRenRenManager.authAndShare(false);
                break;
            }
            break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the nickname is reloaded and the send button
        // re-enabled even if a delayed re-enable was skipped while the button was hidden.
        super.onResume();
        // 获取用户名信息
        setNickName();
        // 更新按钮可用性
        btnSend.setEnabled(true);
    }
}
