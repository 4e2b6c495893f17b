/* Stand-in for the Baidu location SDK (not served by any registry): one location fix, the members the app uses. */
package com.baidu.location;

public class BDLocation {
  public static final int TypeGpsLocation = 61;
  public static final int TypeCacheLocation = 65;
  public static final int TypeOffLineLocation = 66;
  public static final int TypeNetWorkLocation = 161;
  /** The fix failed on the service side, e.g. because location permission is denied. */
  public static final int TypeServerError = 167;

  private double latitude;
  private double longitude;
  private int locType;
  private String time;
  private String city;

  public double getLatitude() { return latitude; }

  public void setLatitude(double latitude) { this.latitude = latitude; }

  public double getLongitude() { return longitude; }

  public void setLongitude(double longitude) { this.longitude = longitude; }

  public int getLocType() { return locType; }

  public void setLocType(int locType) { this.locType = locType; }

  /** Accuracy radius in metres; always 0, as no accuracy is estimated. */
  public float getRadius() { return 0f; }

  /** Heading in degrees, clockwise from north; there is no sensor here, so always 0. */
  public float getDirection() { return 0f; }

  /** Speed in km/h; always 0, as no movement is measured. */
  public float getSpeed() { return 0f; }

  /** Satellites used; always 0, as no GPS receiver is read. */
  public int getSatelliteNumber() { return 0; }

  /** Fix time as "yyyy-MM-dd HH:mm:ss". */
  public String getTime() { return time; }

  public void setTime(String time) { this.time = time; }

  /** City name; null unless an address was asked for and is known. */
  public String getCity() { return city; }

  public void setCity(String city) { this.city = city; }

  /** Street address; always null, as there is no reverse geocoding here. */
  public String getAddrStr() { return null; }

  @Override
  public String toString() {
    return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
        + ", city=" + city + ", time=" + time + "}";
  }
}
