package cn.zaltador.metro.comm;

/**
 * Callback that receives the city name resolved from a GPS fix.
 */
public interface OnReceivedCityByGpsListener {
    /**
     * 接受定位的城市名
     * @param city 城市名
     */
    void onReceivedCityByGps(String city);

}
