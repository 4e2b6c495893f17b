// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served by any registry.
package androidx.databinding;

/**
 * Listener for the rebind steps of a {@link ViewDataBinding}, added with
 * {@link ViewDataBinding#addOnRebindCallback}. bindingcollectionadapter uses it to postpone item
 * rebinds while the RecyclerView computes its layout.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /**
     * Called before the binding runs its pending bindings. Returning false cancels this pass, and
     * {@link #onCanceled} follows.
     */
    public boolean onPreBind(T binding) {
        return true;
    }

    /** Called when some callback's onPreBind returned false. */
    public void onCanceled(T binding) {
    }

    /** Called after the bindings have been applied. */
    public void onBound(T binding) {
    }
}
