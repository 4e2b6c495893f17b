/* Stand-in for the Baidu search SDK (not served by any registry): a point of interest found by a search. */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
  public String name;
  public String address;
  public LatLng location;

  public PoiInfo() {}

  public String getName() { return name; }

  public String getAddress() { return address; }

  public LatLng getLocation() { return location; }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This stub parcels only name, address and location; the SDK's PoiInfo also carries further
   * fields, such as uid.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(name);
    out.writeString(address);
    out.writeParcelable(location, flags);
  }

  public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
    @Override
    public PoiInfo createFromParcel(Parcel in) {
      PoiInfo info = new PoiInfo();
      info.name = in.readString();
      info.address = in.readString();
      info.location = in.readParcelable(LatLng.class.getClassLoader(), LatLng.class);
      return info;
    }

    @Override
    public PoiInfo[] newArray(int size) {
      return new PoiInfo[size];
    }
  };
}
