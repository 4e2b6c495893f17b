package cn.zaltador.metro.msquare;

import cn.zaltador.metro.comm.baseWebViewActivity;

/**
 * 地铁广场网页
 */
public class WebSquareActivity extends baseWebViewActivity {
}
