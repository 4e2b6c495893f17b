/*
 * baseActivity calls this when its right title button is clicked.
 */
package cn.zaltador.metro.comm;

/**
 * 标题栏右侧按钮的点击回调
 */
public interface titleButtonClickListener {
	public void onTitleButtonClick();
}
