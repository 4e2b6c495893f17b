// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served by any registry.
package androidx.databinding;

import androidx.annotation.Nullable;
import java.io.Serializable;

/**
 * An observable holder of one object: {@link #set} notifies listeners (property id 0) when the
 * new value is a different reference.
 */
public class ObservableField<T> extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private T mValue;

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
