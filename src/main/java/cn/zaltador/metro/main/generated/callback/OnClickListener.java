package cn.zaltador.metro.main.generated.callback;

/**
 * The View.OnClickListener that a binding sets on a view with a click expression. A click is
 * forwarded to the binding's {@link Listener#_internalCallbackOnClick} with the source id given
 * here, so one binding can tell its clickable views apart.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    /**
     * Implemented by the *BindingImpl classes whose layouts have click expressions.
     */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
