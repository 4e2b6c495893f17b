package cn.zaltador.metro.train;

import android.view.View;

import cn.zaltador.metro.comm.baseActivity;

/**
 * 模块 train 的默认 activity；tips 为待显示的提示（Common 显示后清空）
 */
public class trainActivity extends baseActivity {
	public static View tips;
}
