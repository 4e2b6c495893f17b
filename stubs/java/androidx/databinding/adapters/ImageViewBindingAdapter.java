// Stand-in for the data-binding runtime (androidx.databinding:databinding-adapters), not served by any registry.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/** The ImageView binding adapter that generated bindings call (android:src with a Drawable). */
public class ImageViewBindingAdapter {

    @BindingAdapter("android:src")
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
