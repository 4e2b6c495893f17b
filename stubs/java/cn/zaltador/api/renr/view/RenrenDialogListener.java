/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.view;

/** What RenrenDialog's web page reports: onPageBegin answers 1 (handled, close the dialog), 2 (load it) or 0 (default). */
public interface RenrenDialogListener {
    int onPageBegin(String url);

    boolean onPageStart(String url);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
