/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.share;

public class ShareResponseBean {
    private final String response;

    public ShareResponseBean(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response;
    }
}
