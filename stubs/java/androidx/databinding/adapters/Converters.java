// Stand-in for the data-binding runtime (androidx.databinding:databinding-adapters), not served by any registry.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

import androidx.databinding.BindingConversion;

/** The conversion that generated bindings call for a colour int bound to a ColorStateList attribute. */
public class Converters {

    @BindingConversion
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
