/*
 * Implements the message placeholder binding for a root FrameLayout that holds one text view.
 * setInfo records dirty bit 0x1 under the instance lock, notifies property id 3 and requests a
 * rebind. executeBindings later takes and clears the dirty bits, reads the placeholder's prompt
 * and showNotMore flag, and writes the text and visibility of the text view. setVariable routes
 * ids 3 and 4 to the two setters, and executeBindings never reads the listener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemMessagePlaceholderBindingImpl extends ListItemMessagePlaceholderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ListItemMessagePlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 2 views, root at index 0 and text view at index 1, in
        // the order the private constructor casts them; there are no includes and no separately
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemMessagePlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags drops the binding markers on these views once they have been mapped
        // into fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind so that a newly created row shows its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4, the full-refresh bit, replaces any pending bits; because 0x4 falls
                // inside the 0x5 mask, executeBindings still refreshes the text view from the
                // current info.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that this layout has no such variable.
        if (3 == variableId) {
            setInfo((cn.zaltador.metro.main.model.PlaceHolder) variable);
        }
        else if (4 == variableId) {
            setListener((cn.zaltador.metro.main.OnItemPlaceHolderClickListener) variable);
        }
        else {
            // Reached for every id other than 3 and 4, and no setter runs.
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is raised before the notification and rebind request, so the pass that follows
        // sees the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable cn.zaltador.metro.main.OnItemPlaceHolderClickListener Listener) {
        // Only stores the listener: it raises no dirty bit and requests no rebind.
        this.mListener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so a setter running during this pass
            // raises a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        cn.zaltador.metro.main.model.PlaceHolder info = mInfo;
        int infoShowNotMoreViewVISIBLEViewGONE = 0;
        java.lang.String infoPrompt = null;
        boolean infoShowNotMore = false;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null info the prompt stays null and showNotMore stays false, so the text
                // is cleared and the view is set to GONE.
                if (info != null) {
                    // read info.showNotMore()
                    infoShowNotMore = info.showNotMore();
                    // read info.prompt
                    infoPrompt = info.getPrompt();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoShowNotMore) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read info.showNotMore()
                infoShowNotMoreViewVISIBLEViewGONE = ((infoShowNotMore) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: an info whose showNotMore() is true and whose prompt is "x" gives text "x" and
        // VISIBLE; with false the text is still written but the view becomes GONE.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoPrompt);
            this.mboundView1.setVisibility(infoShowNotMoreViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
        flag 3 (0x8L): info.showNotMore() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): info.showNotMore() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
