/*
 * Pairs a zhan string with a remark in two forms: the plain string remark and the remark_new list
 * of Remark items. It has no logic, and either form may be null when not set.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.main.model.Remark;

import java.util.List;

public class StationRemark {
    private String zhan;
    private String remark;
    private List<Remark> remark_new;

    public List<Remark> getRemark_new() {
        return remark_new;
    }

    public void setRemark_new(List<Remark> remark_new) {
        this.remark_new = remark_new;
    }

    public String getZhan() {
        return zhan;
    }

    public void setZhan(String zhan) {
        this.zhan = zhan;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
