/*
 * View binding for the metro map layout: a FrameLayout root holding one MetroMapView. inflate
 * builds the view tree and then hands it to bind, which looks up the map view by id. A missing
 * view fails at once instead of returning a partial binding.
 */
package cn.zaltador.metro.metroview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.metroview.R;
import cn.zaltador.metro.metroview.ui.widget.MetroMapView;

public final class MetroViewMetroMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MetroMapView metroView;

  private MetroViewMetroMapBinding(@NonNull FrameLayout rootView, @NonNull MetroMapView metroView) {
    this.rootView = rootView;
    this.metroView = metroView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroViewMetroMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroViewMetroMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards. With attachToParent true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.metro_view_metro_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroViewMetroMapBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to a single error path that names the
    // missing id.
    missingId: {
      id = R.id.metroView;
      MetroMapView metroView = ViewBindings.findChildViewById(rootView, id);
      if (metroView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new MetroViewMetroMapBinding((FrameLayout) rootView, metroView);
    }
    // The resource name of the id is resolved for the message, so the error shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
