/*
 * baseActivity calls this when its left title button is clicked.
 */
package cn.zaltador.metro.comm;

/**
 * 标题栏左侧按钮的点击回调
 */
public interface titleCaptionButtonListener {
	public void onTitleButtonClickClick();
}
