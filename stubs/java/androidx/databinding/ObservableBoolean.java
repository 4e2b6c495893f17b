// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served by any registry.
package androidx.databinding;

import java.io.Serializable;

/**
 * An observable boolean: {@link #set} notifies listeners (property id 0) only when the value
 * changes; {@link #notifyChange()} forces a notification.
 */
public class ObservableBoolean extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
