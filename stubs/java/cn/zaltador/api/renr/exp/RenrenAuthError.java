/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.exp;

public class RenrenAuthError extends RuntimeException {
    private final String error;
    private final String errorDescription;

    public RenrenAuthError(String error, String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
