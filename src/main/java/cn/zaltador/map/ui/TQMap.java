/*
 * Lists the points passed in the serializable "data" extra as plain text in a single TextView.
 * Each point gets one line: its name, then latitude and longitude joined by a comma.
 */
package cn.zaltador.map.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.zaltador.map.TQPoint;

import java.util.ArrayList;

/**
 * 地图插件界面：列出 extra "data" 的各点（名称与经纬度）
 */
public class TQMap extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder sb = new StringBuilder();
		@SuppressWarnings("unchecked")
		ArrayList<TQPoint> points = (ArrayList<TQPoint>) getIntent().getSerializableExtra("data");
		// A missing extra leaves the text empty instead of failing.
		if (points != null) {
			for (TQPoint p : points) {
				sb.append(p.getName()).append(' ').append(p.getLatitude()).append(',').append(p.getLongitude()).append('\n');
			}
		}
		TextView text = new TextView(this);
		text.setText(sb);
		setContentView(text);
	}
}
