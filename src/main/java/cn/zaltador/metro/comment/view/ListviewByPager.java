/*
 * Defines a ListView that carries a loading footer for paged lists. The footer's spinner starts
 * hidden; prepareFooterLaod shows it and disables it while a page loads, and onFooterLoadComplete
 * hides it and enables it again. The view also saves its scroll offsets each time scrolling comes
 * to rest.
 */
package cn.zaltador.metro.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.zaltador.metro.R;

public class ListviewByPager extends ListView implements OnScrollListener {

	public int scrolledX;
	public int scrolledY;

	private View footView;
	private ProgressBar footProgress;

	public ListviewByPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Init
		init(context);
	}

	// Init
	private void init(Context context) {
		footView = LayoutInflater.from(context).inflate(R.layout.list_foot_loading, null);
		footProgress = (ProgressBar) footView.findViewById(R.id.default_ptr_rotate);
		footProgress.setVisibility(View.GONE);
		// Adding the footer in the constructor puts it in place before any adapter is set, which
		// older platform versions require.
		this.addFooterView(footView, null, true);
		// The list is its own scroll listener, so setting another listener from outside replaces
		// this one and stops the scrolledX/scrolledY updates.
		setOnScrollListener(this);
	}
	public void onFooterLoadComplete() {
		footProgress.setVisibility(View.GONE);
		footProgress.setEnabled(true);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE){
			scrolledX = getScrollX();
			scrolledY = getScrollY();
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {}

	public void prepareFooterLaod() {
		footProgress.setVisibility(View.VISIBLE);
		footProgress.setEnabled(false);
	}
}
