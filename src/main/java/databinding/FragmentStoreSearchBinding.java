/*
 * Binds the store search layout. inflate creates the view tree, the private constructor looks up
 * every required child by id, and find turns a missing child into an exception naming the absent
 * id. inflate is the only way to get an instance, so each binding comes from a freshly inflated
 * tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.binding.ToolbarBinding;
import get.dukan.grocerydelivery.app.R;

/** The views of the store search (fragment_store_search). */
public final class FragmentStoreSearchBinding {
  @NonNull
  private final LinearLayout rootView;
  public final LinearLayout emptyResultContainer;
  public final TextView emptyResultTV;
  public final EditText searchET;
  public final RecyclerView sectionedStoresRecyclerView;
  public final ShimmerFrameLayout shimmerFrameLayout;
  public final ToolbarBinding toolbar;
  public final RecyclerView verticalsRecyclerView;

  private FragmentStoreSearchBinding(@NonNull View root) {
    // The cast assumes the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    this.rootView = (LinearLayout) root;
    this.emptyResultContainer = find(root, R.id.emptyResultContainer);
    this.emptyResultTV = find(root, R.id.emptyResultTV);
    this.searchET = find(root, R.id.searchET);
    this.sectionedStoresRecyclerView = find(root, R.id.sectionedStoresRecyclerView);
    this.shimmerFrameLayout = find(root, R.id.shimmerFrameLayout);
    // The view found under the toolbar id becomes the root of a nested ToolbarBinding, which binds
    // that toolbar's own children.
    this.toolbar = ToolbarBinding.bind(find(root, R.id.toolbar));
    this.verticalsRecyclerView = find(root, R.id.verticalsRecyclerView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate with true returns the parent, not the new root. parent
    // only lends layout parameters, and addView does the attaching, so a true attachToParent with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_store_search, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentStoreSearchBinding(root);
  }

  static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
