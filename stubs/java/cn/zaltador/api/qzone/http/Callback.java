/* Stand-in for a class of the QZone (Tencent open API) SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qzone.http;

public interface Callback {
    void onSuccess(Object obj);

    void onFail(int ret, String msg);
}
