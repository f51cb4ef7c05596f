/*
 * Holds the views of a product's variant-options header: a LinearLayout root plus text views for
 * the section's name and its instructions, all set once in the constructor.
 */
package viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Views of item_variant_option_header: the variants section's title and instructions.
 */
public final class ItemVariantOptionHeaderBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView headerInstructionsTextView;

  @NonNull
  public final TextView headerNameTextView;

  public ItemVariantOptionHeaderBinding(@NonNull LinearLayout root, @NonNull TextView headerInstructionsTextView, @NonNull TextView headerNameTextView) {
    this.root = root;
    this.headerInstructionsTextView = headerInstructionsTextView;
    this.headerNameTextView = headerNameTextView;
  }

  /**
   * Returns the same root that the constructor received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
