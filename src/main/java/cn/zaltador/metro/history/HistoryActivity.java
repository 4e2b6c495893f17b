/*
 * An activity lists the metro history entries stored by HistoryDBManager, which are line, transfer
 * and station records. Tapping an entry switches to that entry's city if needed and opens the
 * matching line, transfer or station screen. The options menu can wipe every entry, or switch the
 * list into a check-box mode with a bottom bar for select all, invert and delete. The histories
 * list and the adapter's checked map are shared by all of these handlers, and onResume reloads the
 * list and clears every check on each return.
 */
package cn.zaltador.metro.history;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.baseDialogActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;
import cn.zaltador.metro.history.adapter.HistoryBaseAdapter;
import cn.zaltador.metro.history.bean.History;
import cn.zaltador.metro.history.db.HistoryDBManager;
import cn.zaltador.metro.train.LineInfoActivity;
import cn.zaltador.metro.train.StationActivity;
import cn.zaltador.metro.train.TransferActivity;
import cn.zaltador.metro.train.bean.TrainTransfer;
import cn.zaltador.metro.train.db.TrainDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends baseDialogActivity {

	HistoryDBManager mHistoryDBManager;
	private TextView mTextViewNoHistory;
	ListView mListView;
	List<History> histories;

	HistoryBaseAdapter historyBaseAdapter;
	Map<Integer, Boolean> checkedMap;
	Button mButtonSelectAll;
	Button mButtonSelectOppose;
	Button mButtonSelectDelete;
	private View mViewHistoryBottom;
	ProgressDialog mProgressDialog;

	/**
	 * The layout, the hidden bottom bar and the left title button action are set in the
	 * constructor, so they are in place before onCreate runs; that title button simply closes this
	 * screen.
	 */
	public HistoryActivity()
	{
		super();
		layoutId = R.layout.activity_history;
		hideBottomBar = true;
		LeftTitleButtonClickListener = new titleCaptionButtonListener()
		{
			@Override
			public void onTitleButtonClickClick()
			{
				finish();
			}
		};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mListView = (ListView) findViewById(R.id.activity_history);
		mHistoryDBManager = HistoryDBManager.getInstance(this, comm);
		histories = mHistoryDBManager.getAllHistories();
		// With no stored entries, the list is hidden and the "no history" text is shown instead;
		// the adapter is still attached below, so later reloads have one to update.
		if (histories.size() == 0)
		{
			mTextViewNoHistory = (TextView) findViewById(R.id.activity_tv_no_history);
			mTextViewNoHistory.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		historyBaseAdapter = new HistoryBaseAdapter(this, comm, histories,
				0);
		mListView.setAdapter(historyBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				historyBaseAdapter.notifyDataSetChanged();
				final History item = (History) historyBaseAdapter
						.getItem(position);
				// The city database file is looked up by the entry's English city name under the
				// app database path; without it, nothing is opened and a toast names the city.
				if (comm.isFileExist(comm.getAppDBPath() + item.geteCity()))
				{
					final TrainDBManager trainDBManager = TrainDBManager.getInstance(comm);
					// The train database is switched only when the entry belongs to a different
					// city than the current one, so the lookups below run against that entry's
					// data.
					if (!comm.curCityInfo.en_cityname.equals(item.geteCity()))
					{
						comm.ChangeCity(item.geteCity());
						trainDBManager.openDatabase(comm.curCityInfo.en_cityname);
					}
					if ("LINE".equals(item.getKind()))
					{
						// 得到这条线的线路编号
						String lineId = trainDBManager.queryLineId(item.getBusLine());
						Intent gotoLineInfoActivity = new Intent(
								HistoryActivity.this, LineInfoActivity.class);
						gotoLineInfoActivity.putExtra("LineId", lineId);
						gotoLineInfoActivity.putExtra("LineName",
								item.getBusLine());
						startActivity(gotoLineInfoActivity);
					} else if ("TRANSFER".equals(item.getKind()))
					{

						// The transfer search runs on a background thread behind a cancellable
						// dialog; cancelling sets isStop on the shared TrainDBManager, and a
						// result that arrives after that is dropped without opening a screen.
						mProgressDialog = ProgressDialog.show(
								HistoryActivity.this, null, "正在查询换乘方案，请稍等...");
						mProgressDialog.setCancelable(true);
						mProgressDialog
								.setOnCancelListener(new DialogInterface.OnCancelListener()
								{
									@Override
									public void onCancel(DialogInterface dialog)
									{
										trainDBManager.isStop = true;
									}
								});
						new Thread()
						{
							@Override
							public void run()
							{
								try
								{
									HashMap<String, ArrayList<TrainTransfer>> transfers = trainDBManager
											.queryTransferInfos(
													item.getStartStation(),
													item.getEndStation());
									mProgressDialog.dismiss();
									if (!trainDBManager.isStop)
									{
										// A null result means no route joins the two stations, so
										// a toast is shown instead of opening TransferActivity.
										if (transfers == null)
										{
											comm.showToast("起点站与终点站不存在通路");
										} else
										{
											Intent intent = new Intent(
													HistoryActivity.this,
													TransferActivity.class);
											intent.putExtra(
													"TransferPlans",
													transfers);
											intent.putExtra("SSName",
													item.getStartStation());
											intent.putExtra("ESName",
													item.getEndStation());
											startActivity(intent);
										}
									}
								} catch (Exception ex)
								{
									// Any failure in the search only closes the dialog if it is
									// still showing; no screen opens.
									if (mProgressDialog != null
											&& mProgressDialog.isShowing())
										mProgressDialog.dismiss();
								}
							}
						}.start();
					} else if ("STATION".equals(item.getKind()))
					{
						Intent intent=new Intent(HistoryActivity.this, StationActivity.class);
						intent.putExtra("StationName", item.getBusStation());
						startActivity(intent);
					}
					// Whichever kind was opened, the tapped entry is passed back to insert, so it
					// is recorded again.
					mHistoryDBManager.insert(item);
				} else
				{
					Toast.makeText(HistoryActivity.this,
							String.format("%s 的数据库不存在", item.getmCity()),
							Toast.LENGTH_LONG).show();
				}

			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menu item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "全部删除").setIcon(R.drawable.ic_menu_delete_all);
		menu.add(0, 1, 0, "选择删除").setIcon(R.drawable.ic_menu_delete_select);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mHistoryDBManager.closeDB();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case 0:
			// After wiping all entries the adapter is refreshed and the activity then finishes, so
			// the emptied list is not left on screen.
			mHistoryDBManager.deleteAllHistories();
			Toast.makeText(HistoryActivity.this, "历史记录已经全部清空",
					Toast.LENGTH_SHORT).show();
			historyBaseAdapter.setHistories(mHistoryDBManager
					.getAllHistories());
			historyBaseAdapter.notifyDataSetChanged();
			finish();
			break;
		case 1:
			// Selection mode shows the bottom bar and swaps in an adapter built with mode 1 over
			// the same histories list; taps then toggle check boxes instead of opening screens.
			mViewHistoryBottom = findViewById(R.id.activity_history_bottom);
			mViewHistoryBottom.setVisibility(View.VISIBLE);
			historyBaseAdapter = new HistoryBaseAdapter(this, comm, histories,
					1);
			mListView.setAdapter(historyBaseAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					CheckBox cb = (CheckBox) view
							.findViewById(R.id.checkBoxHistory);
					cb.toggle();
					checkedMap = historyBaseAdapter.getCheckedMap();
					// The checked state is keyed by the history id, not the row position, so it
					// still matches entries after the list is rebuilt.
					checkedMap.put(histories.get(position).get_id(),
							cb.isChecked());

				}

			});
			// One listener serves all three bottom buttons and picks the action by comparing the
			// clicked view with the button fields. Those fields are assigned further down, before
			// any click can arrive.
			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (v.equals(mButtonSelectAll))
					{
						checkedMap = historyBaseAdapter.getCheckedMap();
						for (int i = 0; i < histories.size(); i++)
						{
							int id = histories.get(i).get_id();
							checkedMap.put(id, true);
						}
						// After changing the map, the histories are reloaded and a fresh mode-1
						// adapter is given the same map, so the check boxes redraw with the new
						// states.
						histories = mHistoryDBManager.getAllHistories();
						historyBaseAdapter = new HistoryBaseAdapter(
								getBaseContext(), comm, histories,
								1);
						historyBaseAdapter.setCheckedMap(checkedMap);
						mListView.setAdapter(historyBaseAdapter);
					}
					if (v.equals(mButtonSelectOppose))
					{
						checkedMap = historyBaseAdapter.getCheckedMap();
						for (int i = 0; i < histories.size(); i++)
						{
							int id = histories.get(i).get_id();
							// Inverting reads every current id from the map, so each id needs an
							// entry; onResume puts false for all of them.
							if (checkedMap.get(id))
							{
								checkedMap.put(id, false);
							} else
							{
								checkedMap.put(id, true);
							}
						}
						histories = mHistoryDBManager.getAllHistories();
						historyBaseAdapter = new HistoryBaseAdapter(
								getBaseContext(), comm, histories,
								1);
						historyBaseAdapter.setCheckedMap(checkedMap);
						mListView.setAdapter(historyBaseAdapter);
					}
					if (v.equals(mButtonSelectDelete))
					{
						checkedMap = historyBaseAdapter.getCheckedMap();
						for (int i = 0; i < histories.size(); i++)
						{
							int id = histories.get(i).get_id();
							// Each checked entry is deleted by id and dropped from the map. For
							// example, with 5 entries and 2 checked, 3 remain.
							if (checkedMap.get(id))
							{
								mHistoryDBManager.deleteHistoriesById(id);
								checkedMap.remove(id);
							}
						}
						// If the stored count still equals the list size, nothing was checked, so
						// the user is asked to pick entries.
						if (histories.size() == mHistoryDBManager
								.getAllHistories().size())
						{
							Toast.makeText(HistoryActivity.this, "请选择要删除的历史记录",
									Toast.LENGTH_SHORT).show();
						}
						histories = mHistoryDBManager.getAllHistories();
						historyBaseAdapter = new HistoryBaseAdapter(
								getBaseContext(), comm, histories,
								1);
						mListView.setAdapter(historyBaseAdapter);
					}

				}
			};
			mButtonSelectAll = (Button) mViewHistoryBottom
					.findViewById(R.id.activity_history_ButtonSelectAll);
			mButtonSelectOppose = (Button) mViewHistoryBottom
					.findViewById(R.id.activity_history_ButtonSelectOppose);
			mButtonSelectDelete = (Button) mViewHistoryBottom
					.findViewById(R.id.activity_history_ButtonSelectDelete);
			mButtonSelectAll.setOnClickListener(clickListener);
			mButtonSelectOppose.setOnClickListener(clickListener);
			mButtonSelectDelete.setOnClickListener(clickListener);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every return to this screen reloads the entries and puts false for each id. That clears
		// any earlier selection and gives later handlers a value for every current id.
		histories = mHistoryDBManager.getAllHistories();
		historyBaseAdapter.setHistories(histories);
		checkedMap = historyBaseAdapter.getCheckedMap();
		for (int i = 0; i < histories.size(); i++)
		{
			checkedMap.put(histories.get(i).get_id(), false);
		}
		historyBaseAdapter.setCheckedMap(checkedMap);
		historyBaseAdapter.notifyDataSetChanged();
	}
}
