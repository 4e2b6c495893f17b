/*
 * Activity of the more module: an instance initializer sets the left title button's listener to
 * finish it.
 */
package cn.zaltador.metro.more;

import cn.zaltador.metro.comm.baseActivity;

/**
 * 模块 more 的默认 activity（标题栏与返回）
 */
public class moreActivity extends baseActivity {
	{
		LeftTitleButtonClickListener = new cn.zaltador.metro.comm.titleCaptionButtonListener() {
			public void onTitleButtonClickClick() {
				finish();
			}
		};
	}
}
