/*
 * Supplies the rows of a list of the user's comments, one per CommentDTO, each showing an area
 * name and the comment text taken from the comment's first two tag names. getView either inflates
 * a new row or reuses a recycled one, and getViewHolder caches the row's two TextViews in the
 * row's tag so later calls only rebind text.
 */
package cn.zaltador.metro.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.account.AccountManager.CommentDTO;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so changes to it appear in the adapter's count and
	 * rows.
	 */
	private List<CommentDTO> comments;

	public MyCommentAdapter(List<CommentDTO> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Context context = parent.getContext();
		MyCommentAdapterViewHolder holder;
		final int myPosition = position;
		// A new row is inflated only when there is no recycled view; a recycled row already
		// carries the holder set by getViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_comment_list_item, null);
			holder = getViewHolder(convertView);
		} else {
			holder = ((MyCommentAdapterViewHolder) convertView.getTag());
		}
		// One tag holds the area name with "公交" appended, the other holds the content prefixed by the area name.
		String areaName, commentContent;
		// getTagNames must have at least two entries. For example, tags {"West公交", "Westline
		// delay"} give area "West" and content "line delay"; replace removes every occurrence, not
		// only the prefix.
		if (comments.get(myPosition).getTagNames()[0].contains("公交")) {
			areaName = comments.get(myPosition).getTagNames()[0].replace("公交", "");
			commentContent = comments.get(myPosition).getTagNames()[1].replace(areaName, "");
		} else {
			areaName = comments.get(myPosition).getTagNames()[1].replace("公交", "");
			commentContent = comments.get(myPosition).getTagNames()[0].replace(areaName, "");
		}
		holder.areaTxt.setText(areaName);
		holder.contentTxt.setText(commentContent);
		return convertView;
	}

	/**
	 * Looks up both TextViews once and stores the holder as the row's tag, which getView reads
	 * back on recycled rows.
	 */
	private MyCommentAdapterViewHolder getViewHolder(View convertView) {
		MyCommentAdapterViewHolder holder = new MyCommentAdapterViewHolder();
		holder.areaTxt = (TextView) convertView.findViewById(R.id.areaTxt);
		holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
		convertView.setTag(holder);
		return holder;
	}
}
