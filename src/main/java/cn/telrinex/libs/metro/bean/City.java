/*
 * Serializable record of one city's metro data: names, ordering, data version, line and station
 * counts, an Update payload and the local download state. isHotCity checks the English name
 * against a fixed set of four city keys.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.main.model.Update;

import android.text.TextUtils;

import java.io.Serializable;

public class City implements Serializable {
    /**
     * Matched exactly and case-sensitively against ecity by isHotCity; adding a key here makes
     * that city count as hot.
     */
    private static final String[] HOT_CITY=new String[]{"beijing","shanghai","guangzhou","shenzhen"};
    private int id;
    //排序
    private int order;
    //数据版本信息
    private int dt_plan;
    //城市中文名
    private String city;
    //城市英文名
    private String ecity;
    //城市包含的地铁信息
    private Update update;
    //服务时间
    private long serviceTime;
    //城市地铁地图中包含的线路数量
    private int linecount;
    //城市地铁地图中包含的站点数量
    private int stationcount;
    private String ico;
    //是否下载
    private boolean isDownload = false;
    //下载城市进度
    private long downloadProgress;

    public long getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getDt_plan() {
        return dt_plan;
    }

    public void setDt_plan(int dt_plan) {
        this.dt_plan = dt_plan;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEcity() {
        return ecity;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public int getLinecount() {
        return linecount;
    }

    public void setLinecount(int linecount) {
        this.linecount = linecount;
    }

    public int getStationcount() {
        return stationcount;
    }

    public void setStationcount(int stationcount) {
        this.stationcount = stationcount;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    /**
     * TextUtils.equals is null-safe, so a city with no English name is simply not hot; "Beijing"
     * with a capital letter would not match "beijing".
     */
    public boolean isHotCity(){
        for (String city : HOT_CITY) {
            if (TextUtils.equals(ecity, city)){
                return true;
            }
        }
        return false;
    }
}
