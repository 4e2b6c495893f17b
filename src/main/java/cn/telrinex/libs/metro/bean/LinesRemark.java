/*
 * Pairs a line string with its list of Remark entries; both are stored and returned as given,
 * without copying or checks.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.main.model.Remark;

import java.util.List;

public class LinesRemark {

    private String line;
    private List<Remark> remark_new;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public List<Remark> getRemark_new() {
        return remark_new;
    }

    public void setRemark_new(List<Remark> remark_new) {
        this.remark_new = remark_new;
    }
}
