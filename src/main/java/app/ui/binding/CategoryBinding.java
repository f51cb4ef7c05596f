/*
 * Wraps the product-list section header, whose whole layout is a single TextView. inflate creates
 * it, and the private constructor stores that one view as both root and categoryTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import get.dukan.grocerydelivery.app.R;

/** A category's header row in a product list (item_product_section_header): just its title. */
public final class CategoryBinding {
  @NonNull
  public final TextView root;
  @NonNull
  public final TextView categoryTitle;

  private CategoryBinding(@NonNull TextView root) {
    this.root = root;
    this.categoryTitle = root;
  }

  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The cast holds only while the layout's top element is itself a TextView. Attaching requires
    // a non-null parent.
    TextView root = (TextView) inflater.inflate(R.layout.item_product_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CategoryBinding(root);
  }
}
