/*
 * Caches a comment row's area and content TextViews in the row's tag.
 */
package cn.zaltador.metro.comment.adapter;

import android.widget.TextView;

class MyCommentAdapterViewHolder {
	TextView areaTxt, contentTxt;
}
