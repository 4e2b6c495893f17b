/*
 * Binds a list of string maps, one per available update, to the rows of a list view. getView
 * inflates the update_item layout only when no row is offered for reuse, keeps the row's child
 * views in a Cache stored as the view tag, and fills them from the map at that position. The
 * filled fields are a title chosen by the "type" key, the size in KB, the current and new
 * versions, a changelog joined from a JSON array, and a checkbox state. The adapter keeps the list
 * reference it was given, so later changes to that list show once the view is refreshed.
 */
package cn.zaltador.metro.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zaltador.metro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class UpdateBaseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> updateInfoList;

	/**
	 * Holds a row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class Cache {
		public TextView updateTitle;
		public TextView updateCurVer;
		public TextView updateNewVer;
		public TextView updateSize;
		public TextView updateChangelog;
		public CheckBox checkBoxUpdate;
	}

	public UpdateBaseAdapter(Context context,
			ArrayList<HashMap<String, String>> updateInfoList) {
		this.context = context;
		this.updateInfoList = updateInfoList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		if (updateInfoList != null) {
			return updateInfoList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return updateInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cache cache = null;
		View view = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.update_item,
					null);
			cache = new Cache();
			cache.updateTitle = (TextView) view.findViewById(R.id.updateTitle1);
			cache.updateCurVer = (TextView) view.findViewById(R.id.textView51);
			cache.updateNewVer = (TextView) view.findViewById(R.id.textView61);
			cache.updateSize = (TextView) view.findViewById(R.id.textView71);
			cache.updateChangelog = (TextView) view
					.findViewById(R.id.textView4);
			cache.checkBoxUpdate = (CheckBox) view.findViewById(R.id.checkBox1);

			view.setTag(cache);
		} else {
			view = convertView;
			cache = (Cache) convertView.getTag();
		}

		HashMap<String, String> map = updateInfoList.get(position);
		// A type other than "app" or "citydb" leaves the title untouched, so a recycled row keeps
		// the text it had before.
		if ("app".equals(map.get("type"))) {
			cache.updateTitle.setText("主程序");
		} else if ("citydb".equals(map.get("type"))) {
			cache.updateTitle.setText(map.get("cCity"));
		}
		// -1 marks an unknown size: a missing or non-numeric "size" throws in parseInt and keeps
		// -1. Integer division truncates, e.g. "1536" bytes gives 1 KB and "500" gives 0 KB.
		int size = -1;
		try {
			size = Integer.parseInt(map.get("size")) / 1024;
		} catch (Exception ex) {
		}
		cache.updateSize.setText("文件大小：" + (size >= 0 ? size + "KB" : "未知"));
		cache.updateCurVer.setText("当前版本：" + (String) map.get("curver"));
		cache.updateNewVer.setText("最新版本：" + map.get("ver"));
		// Each changelog entry is placed on its own line after a leading newline; if the value is
		// not a JSON array, the text built up to the failure is kept, possibly empty.
		String changelog = "";
		try {
			JSONArray jArray = new JSONArray((String) map.get("changelog"));
			for (int index = 0; index < jArray.length(); index++) {
				changelog += "\n" + jArray.getString(index);
			}
		} catch (Exception ex) {
		}
		cache.updateChangelog.setText("更新内容：" + changelog);
		// Only the exact value "no" unchecks the box; a missing key or any other value checks it.
		if ("no".equals(map.get("isupdate"))) {
			cache.checkBoxUpdate.setChecked(false);
		} else {
			cache.checkBoxUpdate.setChecked(true);
		}
		return view;
	}

}
