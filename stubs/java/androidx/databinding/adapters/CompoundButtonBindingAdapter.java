// Stand-in for the data-binding runtime (androidx.databinding:databinding-adapters), not served by any registry.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.BindingAdapter;

/** The CompoundButton binding adapter that generated bindings call (android:checked). */
public class CompoundButtonBindingAdapter {

    /** Sets the checked state only when it differs, so no change listener fires for an equal value. */
    @BindingAdapter("android:checked")
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
