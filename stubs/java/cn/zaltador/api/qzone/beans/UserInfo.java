/* Stand-in for a class of the QZone (Tencent open API) SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qzone.beans;

public class UserInfo {
    private final String nickName;

    public UserInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        return nickName;
    }
}
