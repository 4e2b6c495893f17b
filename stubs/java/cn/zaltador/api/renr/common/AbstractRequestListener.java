/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr.common;

import cn.zaltador.api.renr.exp.RenrenError;

public abstract class AbstractRequestListener<T> {
    public abstract void onComplete(T bean);

    public abstract void onRenrenError(RenrenError renrenError);

    public abstract void onFault(Throwable fault);
}
