package cn.zaltador.metro.comm;

/**
 * 模块同步后的通知信息（moduleConfig.sync_notify，无通知时为 null）
 */
public class syncNotifyInfo {
}
