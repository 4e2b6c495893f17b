/*
 * Uses baseActivity's frame. Its instance initializer sets the left button listener before
 * onCreate, so that button finishes the activity.
 */
package cn.zaltador.metro.help;

import cn.zaltador.metro.comm.baseActivity;

/**
 * 模块 help 的默认 activity（标题栏与返回）
 */
public class helpActivity extends baseActivity {
	{
		LeftTitleButtonClickListener = new cn.zaltador.metro.comm.titleCaptionButtonListener() {
			public void onTitleButtonClickClick() {
				finish();
			}
		};
	}
}
