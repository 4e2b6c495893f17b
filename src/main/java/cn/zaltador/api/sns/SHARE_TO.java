package cn.zaltador.api.sns;

/**
 * @ClassName: SHARE_TO 
 * @Description: 标示分享到指定的社区
 */
public enum SHARE_TO {
	SINA, QWEIBO, QZONE, RENR
}
