/*
 * Serializable holder for one update-check reply, with getters and setters and no checks. With no
 * serialVersionUID declared, adding or removing fields changes the default serial id, so copies
 * serialized before such a change will not read back.
 */
package cn.zaltador.metro.main.bean;

import java.io.Serializable;
import java.util.List;

/*App更新信息：checkupdate3.php 的 {update, ver, url, size, changelog, updatelog}*/
public class UpdateInfo implements Serializable {
    private boolean update;
    private String ver;
    private String url;
    private long size;
    private String changelog;
    /**
     * A list of separate lines, kept apart from the single changelog string.
     */
    private List<String> updatelog;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public List<String> getUpdatelog() {
        return updatelog;
    }

    public void setUpdatelog(List<String> updatelog) {
        this.updatelog = updatelog;
    }
}
