/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.exp;

public class RenrenError extends RuntimeException {
    public RenrenError(String message) {
        super(message);
    }
}
