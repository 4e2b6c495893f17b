package cn.zaltador.api.common;

public class SnsParams$RenRen {

	/**
	 * Only a preference name and a nickname key for this network.
	 */
	public static final String SNS = "sns_renr";
	public static final String NICK = "nick";
	
}
