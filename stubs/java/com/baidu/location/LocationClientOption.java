/* Stand-in for the Baidu location SDK (not served by any registry): the options of a location request. */
package com.baidu.location;

public class LocationClientOption {
  public static final int GpsFirst = 1;

  public enum LocationMode { Hight_Accuracy }

  /** Public field of the SDK: whether the device heading is wanted. */
  public boolean mIsNeedDeviceDirect;

  private String coorType = "gcj02";
  private String addrType = "noaddr";
  private boolean openGps;
  private int scanSpan;
  private int timeOut = 12000;
  private int priority = GpsFirst;
  private boolean cacheDisabled;
  private boolean needAddress;
  private boolean needLocationDescribe;
  private boolean needAltitude;
  private LocationMode locationMode = LocationMode.Hight_Accuracy;

  public LocationClientOption() {}

  /** Copies another option, as the client keeps its own copy. */
  public LocationClientOption(LocationClientOption o) {
    mIsNeedDeviceDirect = o.mIsNeedDeviceDirect;
    coorType = o.coorType;
    addrType = o.addrType;
    openGps = o.openGps;
    scanSpan = o.scanSpan;
    timeOut = o.timeOut;
    priority = o.priority;
    cacheDisabled = o.cacheDisabled;
    needAddress = o.needAddress;
    needLocationDescribe = o.needLocationDescribe;
    needAltitude = o.needAltitude;
    locationMode = o.locationMode;
  }

  public String getCoorType() { return coorType; }

  public void setCoorType(String coorType) { this.coorType = coorType; }

  public void setAddrType(String addrType) { this.addrType = addrType; }

  public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

  /** True when either setIsNeedAddress(true) or setAddrType("all") asked for an address. */
  public boolean isNeedAddress() { return needAddress || "all".equals(addrType); }

  public boolean isOpenGps() { return openGps; }

  public void setOpenGps(boolean openGps) { this.openGps = openGps; }

  /** Interval between fixes in ms; 0 asks for a single fix. */
  public int getScanSpan() { return scanSpan; }

  public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

  public int getTimeOut() { return timeOut; }

  public void setTimeOut(int timeOut) { this.timeOut = timeOut; }

  public void setPriority(int priority) { this.priority = priority; }

  public void disableCache(boolean disable) { this.cacheDisabled = disable; }

  public void setLocationMode(LocationMode mode) { this.locationMode = mode; }

  public void setNeedDeviceDirect(boolean need) { this.mIsNeedDeviceDirect = need; }

  public void setIsNeedLocationDescribe(boolean need) { this.needLocationDescribe = need; }

  public void setIsNeedAltitude(boolean need) { this.needAltitude = need; }
}
