/*
 * Binds fragment_about_us by hand. inflate inflates the layout and passes its root to bind. bind
 * looks up the list, the empty container and the toolbar, fails if any of them is missing, and
 * wraps the toolbar in ToolbarBinding. The root is cast to LinearLayout, so the layout's top view
 * must be one.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToolbarBinding;
import get.dukan.grocerydelivery.app.R;

/** Binding of fragment_about_us: the support pages list, its empty state and the toolbar. */
public final class FragmentAboutUsBinding {
  public final LinearLayout root;
  public final RecyclerView aboutUsRecyclerView;
  public final LinearLayout emptyPagesContainer;
  public final ToolbarBinding toolbar;

  public FragmentAboutUsBinding(LinearLayout root, RecyclerView aboutUsRecyclerView,
      LinearLayout emptyPagesContainer, ToolbarBinding toolbar) {
    this.root = root;
    this.aboutUsRecyclerView = aboutUsRecyclerView;
    this.emptyPagesContainer = emptyPagesContainer;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With attachToParent true, the inflater attaches the layout and returns parent itself, so bind
   * would search and cast parent rather than the layout root.
   */
  public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_us, parent, attachToParent);
    return bind(root);
  }

  public static FragmentAboutUsBinding bind(View root) {
    RecyclerView list = root.findViewById(R.id.aboutUsRecyclerView);
    LinearLayout empty = root.findViewById(R.id.emptyPagesContainer);
    View toolbar = root.findViewById(R.id.toolbar);
    // All three lookups are checked before construction, so bind never returns a binding that
    // holds a null view.
    if (list == null || empty == null || toolbar == null) {
      throw new NullPointerException("Missing required view in fragment_about_us");
    }
    return new FragmentAboutUsBinding((LinearLayout) root, list, empty, ToolbarBinding.bind(toolbar));
  }
}
