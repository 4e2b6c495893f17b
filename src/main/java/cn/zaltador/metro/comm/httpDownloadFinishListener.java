package cn.zaltador.metro.comm;

/**
 * 下载完成回调：0 下载完成，2 文件已存在（不覆盖），1 下载失败
 */
public interface httpDownloadFinishListener {
	public void onFinish(int Result);
}
