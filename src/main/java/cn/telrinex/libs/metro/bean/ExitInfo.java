/*
 * Describes one station exit: names and address, coordinates, and flags for elevators, escalators
 * and stairs. The three strings and five flags go through the Parcelable path, written by
 * writeToParcel and read back by CREATOR in the same order. Coordinates are set through setters
 * and turned into a Baidu LatLng by getLatlng, which caches the result.
 */
package cn.telrinex.libs.metro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class ExitInfo implements Parcelable, Cloneable {

    private String cName;
    /**
     * Coordinates default to 0.0, so an exit whose position was never set maps to (0, 0).
     */
    private Double lng = 0.0;
    private Double lat = 0.0;

    //是否有电梯
    private Boolean elevator = false;
    private String exitName;
    private String addr;
    //是否是无障碍电梯
    private Boolean elevatorDisabled = false;
    private Boolean escalatorUp = false;
    private Boolean escalatorDown = false;
    private Boolean stairs = false;
    private LatLng latLng;

    public ExitInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, three strings then five bytes;
     * reordering either side shifts every later field. Any nonzero byte reads as true.
     */
    public static final Creator<ExitInfo> CREATOR = new Creator<ExitInfo>() {
        @Override
        public ExitInfo createFromParcel(Parcel in) {
            ExitInfo info = new ExitInfo();
            info.cName = in.readString();
            info.exitName = in.readString();
            info.addr = in.readString();
            info.elevator = in.readByte() != 0;
            info.elevatorDisabled = in.readByte() != 0;
            info.escalatorUp = in.readByte() != 0;
            info.escalatorDown = in.readByte() != 0;
            info.stairs = in.readByte() != 0;
            return info;
        }

        @Override
        public ExitInfo[] newArray(int size) {
            return new ExitInfo[size];
        }
    };

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Built once on the first call and reused afterwards. If building fails, for instance because
     * lat or lng was set to null and unboxing throws, the cached point becomes (0, 0) instead.
     */
    public LatLng getLatlng() {
        try {
            if (latLng == null) {
                latLng = new LatLng(getLat(), getLng());
            }
        }catch (Exception e){
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    public Boolean getStairs() {
        return stairs;
    }

    public void setStairs(Boolean stairs) {
        this.stairs = stairs;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getExitName() {
        return exitName;
    }

    public void setExitName(String exitName) {
        this.exitName = exitName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Boolean getElevatorDisabled() {
        return elevatorDisabled;
    }

    public void setElevatorDisabled(Boolean elevatorDisabled) {
        this.elevatorDisabled = elevatorDisabled;
    }

    public Boolean getElevator() {
        return elevator;
    }

    public void setElevator(Boolean elevator) {
        this.elevator = elevator;
    }

    public Boolean getEscalatorUp() {
        return escalatorUp;
    }

    public void setEscalatorUp(Boolean escalatorUp) {
        this.escalatorUp = escalatorUp;
    }

    public Boolean getEscalatorDown() {
        return escalatorDown;
    }

    public void setEscalatorDown(Boolean escalatorDown) {
        this.escalatorDown = escalatorDown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int mods) {
        dest.writeString(this.cName);
        dest.writeString(this.exitName);
        dest.writeString(this.addr);
        // Each Boolean is unboxed and written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.elevator ? 1 : 0));
        dest.writeByte((byte) (this.elevatorDisabled ? 1 : 0));
        dest.writeByte((byte) (this.escalatorUp ? 1 : 0));
        dest.writeByte((byte) (this.escalatorDown ? 1 : 0));
        dest.writeByte((byte) (this.stairs ? 1 : 0));
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the cached LatLng and the boxed
     * values with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
