/*
 * Serializable holder pairing one FacilityInfo with a list of further FacilityInfo entries, both
 * kept and returned as given without copying.
 */
package cn.telrinex.libs.metro.bean;

import java.io.Serializable;
import java.util.List;

public class FacilityStation implements Serializable {

    private FacilityInfo info;

    private List<FacilityInfo> zhan;

    public List<FacilityInfo> getZhan() {
        return zhan;
    }

    public void setZhan(List<FacilityInfo> zhan) {
        this.zhan = zhan;
    }

    public FacilityInfo getInfo() {
        return info;
    }

    public void setInfo(FacilityInfo info) {
        this.info = info;
    }
}
