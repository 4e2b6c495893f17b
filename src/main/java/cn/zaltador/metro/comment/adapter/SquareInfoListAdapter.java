/*
 * Supplies rows for a list of DetailInfo posts, each showing the username, a readable post time
 * and the content. The data sits in dataList from CustomBaseAdapter, replaced whole by
 * setListData. getView reuses recycled rows through a holder kept in the row's tag. handleAddTime
 * turns a millisecond timestamp into relative text for posts under four days old, and into a
 * month-day time for older ones.
 */
package cn.zaltador.metro.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comment.bean.DetailInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//定义适配器类。
public class SquareInfoListAdapter extends CustomBaseAdapter<DetailInfo> {

	public SquareInfoListAdapter(Context context) {
	}


	// 为UI控件赋值。
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		Context context = parent.getContext();
		final int myPosition = position;

		final View row;
		SquareInfoListAdapterViewHolder holder;
		if (convertView == null) {
			row = LayoutInflater.from(context).inflate(R.layout.square_info_item, null);
			holder = getViewHolder(row);
		} else {
			row = convertView;
			holder = (SquareInfoListAdapterViewHolder) row.getTag();
		}
		// getItem comes from CustomBaseAdapter, and its result is cast to DetailInfo.
		DetailInfo detailInfo = (DetailInfo) getItem(myPosition);

		holder.nameText.setText(detailInfo.getUsername());
		// addtime must be a numeric string, or Long.parseLong throws NumberFormatException.
		holder.timeText.setText(handleAddTime(detailInfo.getAddtime()));
		holder.topicMesText.setText(detailInfo.getContent());
		return row;
	}

	// 缓存UI以提高滚动性能。
	private SquareInfoListAdapterViewHolder getViewHolder(final View row) {
		SquareInfoListAdapterViewHolder holder = new SquareInfoListAdapterViewHolder();
		holder.nameText = (TextView) row.findViewById(R.id.txtName);
		holder.timeText = (TextView) row.findViewById(R.id.txtTime);
		holder.topicMesText = (TextView) row.findViewById(R.id.txtMessage);
		row.setTag(holder);
		return holder;
	}

	public void setUserFaceClickable(boolean isClickable) {
	}

	@Override
	public void setListData(List<DetailInfo> list) {
		dataList = list;
	}

	@Override
	public List<DetailInfo> getListData() {
		return dataList;
	}

	@Override
	public long getItemId(int position) {
		// A position at or past getCount(), or a null list, gives id 0; a non-numeric id string
		// throws NumberFormatException.
		if (dataList != null && position < getCount())
			return Long.parseLong(dataList.get(position).getId());
		else
			return 0L;
	}

	/**
	 * Four days in seconds: 3600 × 24 × 4 = 345600.
	 */
	private static final long DAY_4_SEC = 3600 * 24 * 4;

	// addTime is a timestamp in milliseconds; recent times are shown relative to now.
	public static String handleAddTime(String addTime) {
		String m_outTime = "";
		long time = Long.parseLong(addTime);
		Date now = new Date();
		long diff = now.getTime() - time;
		// diff is in milliseconds, so it is turned into seconds before the comparison. A future
		// timestamp gives a negative diff, passes this test, and ends as "刚刚" because min is below
		// 3.
		if (diff / 1000 < DAY_4_SEC) {
			int min = (int) (diff / 1000 / 60);
			if (min < 3) {
				m_outTime = "刚刚";
			} else if (min < 60) {
				m_outTime = min + "分钟前";
			} else {
				// Example: diff 5,400,000 ms gives min 90, so this branch runs with hour 1 and
				// shows "1小时前".
				int hour = (int) (diff / 1000 / 3600);
				if (hour < 24) {
					m_outTime = hour + "小时前";
				} else {
					// This is only reached for 24 hours up to just under four days, so day is 1, 2
					// or 3.
					int day = (int) (diff / 1000 / 3600 / 24);
					m_outTime = day + "天前";
				}
			}
		} else {
			Date date = new Date(time);
			// The pattern drops the year and uses the default time zone and locale.
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
			m_outTime = df.format(date);
		}

		return m_outTime;
	}
}
