/*
 * Holds the views of one option group and can build itself from an inflated view. bind looks up
 * the five children in a fixed order through find, which throws on the first absent one. bind then
 * casts the root and calls the constructor. The constructor can also be called directly with views
 * found elsewhere.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import get.dukan.grocerydelivery.app.R;

/**
 * Views of item_variant_option_option_group: one option group's name, instructions, optional/required markers and its options list.
 */
public final class ItemVariantOptionOptionGroupBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView optionGroupInstructionsTextView;

  @NonNull
  public final TextView optionGroupNameTextView;

  @NonNull
  public final TextView optionalTextView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView requiredTextView;

  public ItemVariantOptionOptionGroupBinding(@NonNull LinearLayout root, @NonNull TextView optionGroupInstructionsTextView, @NonNull TextView optionGroupNameTextView, @NonNull TextView optionalTextView, @NonNull RecyclerView optionsRecyclerView, @NonNull TextView requiredTextView) {
    this.root = root;
    this.optionGroupInstructionsTextView = optionGroupInstructionsTextView;
    this.optionGroupNameTextView = optionGroupNameTextView;
    this.optionalTextView = optionalTextView;
    this.optionsRecyclerView = optionsRecyclerView;
    this.requiredTextView = requiredTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Binds a view inflated from item_variant_option_option_group; a missing child view throws with its id name. */
  @NonNull
  public static ItemVariantOptionOptionGroupBinding bind(@NonNull View rootView) {
    // Lookups run in this order and stop at the first failure, so only one missing view is ever
    // reported. For example, a layout missing both optionalTextView and requiredTextView reports
    // optionalTextView.
    TextView optionGroupInstructionsTextView = find(rootView, R.id.optionGroupInstructionsTextView);
    TextView optionGroupNameTextView = find(rootView, R.id.optionGroupNameTextView);
    TextView optionalTextView = find(rootView, R.id.optionalTextView);
    RecyclerView optionsRecyclerView = find(rootView, R.id.optionsRecyclerView);
    TextView requiredTextView = find(rootView, R.id.requiredTextView);
    // The root cast comes after all lookups. A layout that has every child but a root other than
    // LinearLayout therefore fails here with ClassCastException, not the missing-view message.
    return new ItemVariantOptionOptionGroupBinding((LinearLayout) rootView, optionGroupInstructionsTextView, optionGroupNameTextView, optionalTextView, optionsRecyclerView, requiredTextView);
  }

  /**
   * Generic over the view type: T is inferred from the caller's assignment. A view of the wrong
   * class under a correct id therefore fails with ClassCastException at that assignment in bind,
   * not inside this method.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:type/entry name of the id, so the message
      // identifies exactly which layout child was absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
