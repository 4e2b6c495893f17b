package cn.zaltador.metro.comm;

/**
 * 当前城市信息（Common.curCityInfo）
 */
public class cityInfo {
	public String en_cityname = "";// 城市拼音，数据库名
	public String cityname = "";// 城市中文名
	public String province_name = "";// 所在省份
}
