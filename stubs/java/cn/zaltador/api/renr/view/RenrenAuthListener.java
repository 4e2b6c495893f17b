/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.view;

import android.os.Bundle;

import cn.zaltador.api.renr.exp.RenrenAuthError;

public interface RenrenAuthListener {
    void onComplete(Bundle values);

    void onRenrenAuthError(RenrenAuthError renrenAuthError);

    void onCancelLogin();

    void onCancelAuth(Bundle values);
}
