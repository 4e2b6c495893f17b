package cn.zaltador.api.sns;

import cn.zaltador.api.exp.CBSnsException;

/**
 * @ClassName: DataSendCallbackListener 
 * @Description: 分享到微博的流程监听器
 */
public interface DataSendCallbackListener {

	/**
	 * 分享流程正常完成执行的代码
	 * @param action
	 * @param to
	 */
	public void onDataSendFinished(ACTION_TYPE action, SHARE_TO to);

	/**
	 * 分享流程执行失败
	 * @param exception
	 * @param action
	 * @param to
	 */
	public void onDataSendFailedWithException(CBSnsException exception,
			ACTION_TYPE action, SHARE_TO to);

}
