/*
 * Serializable facility entry for a station, with names, remark, image, sort and selection fields
 * plus a report flag and a type. Two entries are equal when facility and addr match, whatever
 * their id or other fields. hashCode uses the same two fields, so hash-based sets keep one entry
 * per facility and address pair.
 */
package cn.telrinex.libs.metro.bean;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Objects;

public class FacilityInfo implements Serializable, Cloneable {
    private String id;
    private String zhan;
    private String ezhan;
    private String remark;
    private String img;
    private int is_select;
    private int sort;
    private String exit_switch;

    private String facility;

    private String addr;

    private boolean isReport=false;

    /**
     * New entries start as type 1 unless set otherwise.
     */
    private int type = 1;

    public String getExit_switch() {
        return exit_switch;
    }

    public void setExit_switch(String exit_switch) {
        this.exit_switch = exit_switch;
    }

    public String getZhan() {
        return zhan;
    }

    public void setZhan(String zhan) {
        this.zhan = zhan;
    }

    public String getEzhan() {
        return ezhan;
    }

    public void setEzhan(String ezhan) {
        this.ezhan = ezhan;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FacilityInfo{" +
                "name='" + facility + '\'' +
                ", address='" + addr + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Compares only facility and addr, treating two nulls as equal; id, sort, type and the rest
     * are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FacilityInfo that = (FacilityInfo) o;

        if (facility != null ? !facility.equals(that.facility) : that.facility != null) return false;
        return addr != null ? addr.equals(that.addr) : that.addr == null;
    }

    /**
     * java.util.Objects needs API 19, hence the lint suppression; Objects.hash over the same two
     * fields keeps hashCode consistent with equals.
     */
    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        return Objects.hash(facility,addr);
    }

    /**
     * A shallow copy is enough for independence here: every field is a primitive or an immutable
     * String.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
