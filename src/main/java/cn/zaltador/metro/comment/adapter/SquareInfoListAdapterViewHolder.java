/*
 * Holds one square row's three TextViews so getView skips repeated lookups.
 */
package cn.zaltador.metro.comment.adapter;

import android.widget.TextView;

//定义类，用于缓存UI。
class SquareInfoListAdapterViewHolder {
	TextView nameText;
	TextView timeText;
	TextView topicMesText;
}
