/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.exp;

public class RenrenException extends Exception {
    private final int errorCode;
    private final String orgResponse;

    public RenrenException(int errorCode, String errorMessage, String orgResponse) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.orgResponse = orgResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
