/*
 * Shows the comments posted about one metro station and lets a user add one. onCreate reads the
 * station and line names from the intent, shows a busy dialog and calls getTagIds, which resolves
 * city, station and line tag ids on a background thread through getTagId and formatStationName,
 * then posts init to the main thread. init builds the list, adapter, InnerHandler and
 * RelateTagsFlushList, and only then starts the first page load. Every later refresh goes through
 * flushListView, and its results return through InnerHandler into onFlushListView, which replaces
 * the adapter data.
 */
package cn.zaltador.metro.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager;
import cn.zaltador.metro.comm.baseDialogActivity;
import cn.zaltador.metro.comm.titleButtonClickListener;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.comment.adapter.SquareInfoListAdapter;
import cn.zaltador.metro.comment.bean.DetailInfo;
import cn.zaltador.metro.comment.bean.ListFlushType;
import cn.zaltador.metro.comment.bean.TagInfo;
import cn.zaltador.metro.comment.dateflush.RelateTagsFlushList;
import cn.zaltador.metro.comment.util.RelateTagsFlushTask;
import cn.zaltador.metro.comment.view.CustomProgressDialog;
import cn.zaltador.metro.comment.view.ListviewByPager;
import cn.zaltador.metro.ad.AdActivity;
import cn.zaltador.metro.msquare.SquareJObj;

import com.zaltador.oauth.PublishService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared fields listView, adapter, handler and flushList stay null until init succeeds, so the
 * list methods below must not run before that.
 */
public class MetroStationComment extends baseDialogActivity {
	// 收到子线程成功添加评论的消息
	public static final int ADD_STATION_COMMENT_SUCC = 100;

	// 列表刷新类型
	private ListFlushType FlushFlag = ListFlushType.FlushFullList;
	// 数据刷新任务类
	ListviewByPager listView = null;
	SquareInfoListAdapter adapter = null;
	List<DetailInfo> listData = new ArrayList<DetailInfo>();
	// 进度对话框
	private CustomProgressDialog dialog;
	// listview数据刷新任务
	private RelateTagsFlushList flushList = null;
	// 消息处理对象
	private Handler handler;
	// 需要获取的TagId
	String stationName;
	ArrayList<String> lineList;
	TagInfo tagInfo;
	private String currentTagId = null;
	// 底部内容提示 评论
	private TextView commentTips;
	// 刚发表的请求缓存
	private DetailInfo newAskCache = null;

	/**
	 * Sets the layout, hides the bottom bar and defines both title buttons before onCreate runs.
	 */
	public MetroStationComment() {
		// 设置布局文件
		layoutId = R.layout.activity_main_question_list;
		hideBottomBar = true;
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {
			@Override
			public void onTitleButtonClickClick() {
				finish();
			}
		};
		// 设置标题按钮
		rightTitleText = "评论";
		RightTitleButtonClickListener = new titleButtonClickListener() {
			@Override
			public void onTitleButtonClick() {
				// Posting needs a bound account; otherwise the binding flow is started for the
				// current city and no comment screen opens.
				if (AccountManager.isBindAccount(MetroStationComment.this)) {
					// 已经有帐号
					Intent intent = new Intent(MetroStationComment.this,
							AddStationComment.class);
					intent.putExtra("TagInfo", tagInfo);
					// Request code 100; the comment screen reports back through onActivityResult,
					// where ADD_STATION_COMMENT_SUCC (also 100) is matched as a result code.
					startActivityForResult(intent, 100);
				} else {
					AccountManager.startBindAccount(MetroStationComment.this,
							comm.curCityInfo.cityname);
				}
			}
		};
	}

	/**
	 * listview选中项设置
	 */
	private void setListViewSelection() {
		int scrolledX = 0;
		int scrolledY = 0;
		// Only an appended page keeps the saved scroll offset; a full reload scrolls back to (0,
		// 0). A saved value of -1 on either axis also resets both to 0.
		if (FlushFlag == ListFlushType.FooterAddList) {
			if ((listView.scrolledX == - 1) || (listView.scrolledY == - 1)) {
				scrolledX = 0;
				scrolledY = 0;
			} else {
				scrolledX = listView.scrolledX;
				scrolledY = listView.scrolledY;
			}
		}
		listView.scrollTo(scrolledX, scrolledY);
	}

	/**
	 * 刷新listview
	 * 
	 * @param flag
	 *            列表刷新类型
	 */
	protected void flushListView(ListFlushType flag) {
		// 记录刷新类型
		FlushFlag = flag;
		// 调用刷新任务接口刷新数据
		new RelateTagsFlushTask(this, handler).init(FlushFlag, flushList,
				listData).execute(currentTagId);
	}

	/**
	 * 格式化车站名
	 */
	public String formatStationName(String StationName) {
		// Normalizes a name before it is used as a tag name. For example " A (B)/C " becomes
		// "A（B）|C": trim, drop spaces, switch the brackets to full-width ones and turn "/" into
		// "|". A full-width dash becomes "到".
		String city = StationName.trim();
		// 替换空格
		if (city.contains(" ")) {
			city = city.replace(" ", "");
		}
		// 全角
		if (city.contains("－")) {
			city = city.replace("－", "到");
		}
		// 全角
		if (city.contains("(")) {
			city = city.replace("(", "（");
		}
		// 全角
		if (city.contains(")")) {
			city = city.replace(")", "）");
		}
		// 全角
		if (city.contains("[")) {
			city = city.replace("[", "（");
		}
		// 全角
		if (city.contains("]")) {
			city = city.replace("]", "）");
		}
		if (city.contains("/")) {
			city = city.replace("/", "|");
		}
		return city;
	}

	/**
	 * 获取TagId
	 */
	public String getTagId(String tagName) {
		String result;
		String tagId = null;
		// A lookup error code of "21" triggers creating the tag. The id is kept only when creation
		// reports "0", so a failed creation returns null. For any other lookup code, whatever
		// "tagid" holds is returned, possibly null.
		Map<String, String> re = AccountManager.getTagId(this, tagName);
		if ("21".equals(re.get("errorCode"))) {
			// 创建tag
			re = AccountManager.addTag(this, tagName);
			if ("0".equals(re.get("errorCode"))) {
				// 创建成功
				result = re.get("tagid");
				tagId = result;
			}
		} else {
			// 获取成功
			result = re.get("tagid");
			tagId = result;
		}
		return tagId;
	}

	/**
	 * Runs network calls off the main thread. If the network check returns 4 or stationName is
	 * null, tagInfo stays null and init shows the load-failure toast.
	 */
	public void getTagIds() {
		new Thread() {
			public void run() {
				super.run();
				// 如果是无网络状况，先不联网
				if (comm.checkNetwork() != 4 && stationName != null) {
					tagInfo = new TagInfo();

					// 获取城市缓存
					String tempString = getTagId(comm.curCityInfo.cityname
							+ "地铁");
					tagInfo.setCityTagId(tempString);

					// 获取车站缓存
					// 1.格式化车站名
					tempString = formatStationName(stationName);
					tagInfo.setName(tempString);
					// 2.添加城市名称
					tempString = getTagId(comm.curCityInfo.cityname + tempString);
					tagInfo.setStationOrLineTagId(tempString);

					// 获取线路缓存
					if (lineList != null) {
						HashMap<String, String> map = new HashMap<String, String>();
						int len = lineList.size();
						for (int i = 0; i < len; i++) {
							// 1.格式化lineName
							tempString = formatStationName(lineList.get(i));
							// 2.添加城市名称
							tempString = getTagId(comm.curCityInfo.cityname
									+ "地铁" + tempString);
							if (tempString != null) {
								// Keys are the raw line names, not the formatted ones, and lines
								// whose id resolved to null are left out of the map.
								map.put(lineList.get(i), tempString);
							}
						}
						tagInfo.setLineTagIds(map);
					}
				}

				// 发消息告诉主线程
				android.os.Handler mHandler = new android.os.Handler(
						Looper.getMainLooper());
				// init touches views and the dialog, so it is posted to the main looper instead of
				// being called from this worker thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						init();
					}
				});
			}
		}.start();
	}

	public void init() {
		dialog.dismiss();
		if (tagInfo == null) {
			comm.showToast("数据加载失败，请重试");
		} else {
			// 获取listview
			listView = (ListviewByPager) this.findViewById(R.id.ask_list);
			// 设置点击事件
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int size = adapter.getCount();
					// A position equal to the adapter count is the footer row past the last item.
					// It loads the next page when items exist, and otherwise does a full reload.
					if (position == size) {
						listView.prepareFooterLaod();
						if (size > 0) {
							flushListView(ListFlushType.FooterAddList);
						} else {
							flushListView(ListFlushType.FlushFullList);
						}
					} else {
						// 打开评论详情页
						String url = "http://m.transit.example/qu/d_"
								+ listData.get(position).getId() + "?&from=androidbus";
						Intent intent = new Intent(MetroStationComment.this,
								AdActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				}
			});
			// 设置适配器
			adapter = new SquareInfoListAdapter(this);
			listView.setAdapter(adapter);
			// 创建消息处理对象
			handler = new InnerHandler(this,this);
			// 创建listview数据刷新任务
			flushList = new RelateTagsFlushList(this,handler);
			initByTagInfo(tagInfo);
		}
	}

	class InnerHandler extends BaseHandler {
		public InnerHandler(MetroStationComment activity,Context context) {
			super(context);
		}

		@Override
		public void failMsgCallback() {
			 onFlushListViewFail();
		}

		@Override
		public void handleSelfMsg(Message msg) {
			// 列表刷新完成的回调消息，更新数据
			if (msg.what == 1 && msg.obj != null) {
				listData = (List<DetailInfo>) msg.obj;
			}
			// 刷新列表
			onFlushListView();
		}
	}

	protected void initByTagInfo(TagInfo tagInfo) {
		currentTagId = tagInfo.getStationOrLineTagId();
		listData.clear();
		flushListView(ListFlushType.FlushFullList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			SquareJObj.saveAccesstoken(this, PublishService.getAccessToken(this));
			Intent intent = new Intent(this, AddStationComment.class);
			intent.putExtra("TagInfo", tagInfo);
			startActivityForResult(intent, 100);
		}
		// A newly posted comment is inserted at the top locally, without a server reload.
		if (resultCode == ADD_STATION_COMMENT_SUCC) {
			newAskCache = (DetailInfo) data.getSerializableExtra("NewAskCache");
			if (newAskCache != null) {
				listData.add(0, newAskCache);
				newAskCache = null;
				onFlushListView();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.ask_content).setVisibility(View.GONE);
		findViewById(R.id.netProgressLayout).setVisibility(View.GONE);
		commentTips = (TextView) findViewById(R.id.ask_content_tips);
		commentTips.setVisibility(View.GONE);

		stationName = getIntent().getStringExtra("StationName");
		lineList = getIntent().getStringArrayListExtra("LineNameList");
		showBusyDialog("数据加载中...");
		getTagIds();
	}

	/**
	 * listview数据刷新成功
	 */
	protected void onFlushListView() {
		// 显示内容区域
		findViewById(R.id.ask_content).setVisibility(View.VISIBLE);
		if (listData.isEmpty()) {
			// An empty list shows a hint built from the city and station name, and shows the
			// progress area.
			commentTips.setText("还没有对" + comm.curCityInfo.cityname + "地铁"
					+ stationName + "的评论哦");
			commentTips.setVisibility(View.VISIBLE);
			findViewById(R.id.netProgressLayout).setVisibility(View.VISIBLE);
		} else {
			commentTips.setVisibility(View.GONE);
			findViewById(R.id.netProgressLayout).setVisibility(View.GONE);
		}

		// The footer is reset before the new data is bound, so the next page can be requested
		// again.
		listView.onFooterLoadComplete();
		adapter.setListData(listData);
		adapter.notifyDataSetChanged();
		setListViewSelection();
	}

	/**
	 * listview数据刷新失败
	 */
	protected void onFlushListViewFail() {
		// 恢复下一页按键
		listView.onFooterLoadComplete();
	}

	protected void showBusyDialog(String string) {
		dialog = CustomProgressDialog.createDialog(MetroStationComment.this);
		dialog.setCancelable(true);
		dialog.setContentMsg(string);
		dialog.show();
	}
}
