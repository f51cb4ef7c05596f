/*
 * Keeps a screen's root, list, shimmer container and nested toolbar binding together with a
 * caller-supplied variant number; both branches of the constructor's variant check assign the same
 * four fields.
 */
package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding {
  /**
   * Stored exactly as passed, so any int is accepted; this class never reads it.
   */
  public final int variant;

  public final CoordinatorLayout root;

  public final RecyclerView itemList;

  public final ShimmerFrameLayout shimmer;

  public final ToolbarBinding toolbar;

  public ShimmerBinding(CoordinatorLayout rootView, RecyclerView itemList,
      ShimmerFrameLayout shimmer, ToolbarBinding toolbar, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.root = rootView;
      this.itemList = itemList;
      this.shimmer = shimmer;
      this.toolbar = toolbar;
      return;
    }
    this.root = rootView;
    this.itemList = itemList;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
  }
}
