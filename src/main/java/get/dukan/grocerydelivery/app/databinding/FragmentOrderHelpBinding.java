/*
 * Holds typed references to the views of the order-help layout. inflate creates the layout and
 * hands it to bind. bind looks up the shimmer placeholder, the toolbar and the list by id, and
 * throws if any of them is absent. The toolbar's own child views are wrapped through
 * ToolbarBinding.bind rather than kept as a raw view.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import get.dukan.grocerydelivery.app.R;

/** Binding of fragment_order_help (the help topics of an order). */
public final class FragmentOrderHelpBinding {
  private final CoordinatorLayout rootView;
  public final ShimmerFrameLayout shimmerFrameLayout;
  public final ToolbarBinding toolbar;
  public final RecyclerView zenleRoRecyclerView;

  public FragmentOrderHelpBinding(CoordinatorLayout rootView, ShimmerFrameLayout shimmerFrameLayout,
      ToolbarBinding toolbar, RecyclerView zenleRoRecyclerView) {
    this.rootView = rootView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbar = toolbar;
    this.zenleRoRecyclerView = zenleRoRecyclerView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so the binding
    // always wraps the inflated layout rather than the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderHelpBinding bind(View rootView) {
    // id is reassigned before each lookup, so when a lookup fails it still holds the id that was
    // missing, and the message below names that view. For example, if the toolbar is absent,
    // control falls through with id equal to R.id.toolbar.
    int id = R.id.shimmerFrameLayout;
    ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
    if (shimmer != null) {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        id = R.id.zenleRoRecyclerView;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
          // The root is cast to CoordinatorLayout, so a layout with another root type throws
          // ClassCastException here instead of the missing-view message.
          return new FragmentOrderHelpBinding((CoordinatorLayout) rootView, shimmer,
              ToolbarBinding.bind(toolbar), list);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
