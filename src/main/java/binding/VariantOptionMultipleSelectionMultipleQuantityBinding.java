/*
 * Holds the views of one variant option row that can be picked with a quantity: the name, the
 * current and old prices, and the minus, quantity and plus controls with their containers. The
 * constructor only stores the ten views it is given, and getRoot returns the row's outer layout.
 */
package binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of item_variant_option_multiple_selection_with_multiple_quantity: an option row with minus, quantity and plus controls.
 */
public final class VariantOptionMultipleSelectionMultipleQuantityBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout controllersContainer;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final LinearLayout minusButtonAndQuantityContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView oldPriceTextView;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final ConstraintLayout optionContainer;

  public VariantOptionMultipleSelectionMultipleQuantityBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout controllersContainer, @NonNull ImageButton minusButton, @NonNull LinearLayout minusButtonAndQuantityContainer, @NonNull TextView nameTextView, @NonNull TextView oldPriceTextView, @NonNull ImageButton plusButton, @NonNull TextView priceTextView, @NonNull TextView quantityTextView, @NonNull ConstraintLayout optionContainer) {
    this.root = root;
    this.controllersContainer = controllersContainer;
    this.minusButton = minusButton;
    this.minusButtonAndQuantityContainer = minusButtonAndQuantityContainer;
    this.nameTextView = nameTextView;
    this.oldPriceTextView = oldPriceTextView;
    this.plusButton = plusButton;
    this.priceTextView = priceTextView;
    this.quantityTextView = quantityTextView;
    this.optionContainer = optionContainer;
  }

  /**
   * Returns root, the first constructor argument, not optionContainer.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
