/*
 * Holds the product detail card's views for whoever builds it. The class has no inflate or bind,
 * so the caller finds each view and passes all 23 to the constructor in parameter order, which
 * matches the field order. Every field is final and set once. The @NonNull marks tell callers and
 * lint tools that none of them may be null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_product_details_new: the product, its variants and option groups, quantity, note and add-to-cart button.
 */
public final class FragmentBinding {
  /**
   * getRoot returns this card, the view a caller attaches to the screen.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView addNoteTextView;

  @NonNull
  public final AppCompatButton addToCartButton;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ConstraintLayout controllersContainer;

  @NonNull
  public final TextView editNoteTextView;

  @NonNull
  public final ImageView minusImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView oldPriceTextView;

  /**
   * Like variantsRecyclerView, it shows nothing until the caller gives it a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView optionGroupsRecyclerView;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceOnSelectionTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView quantityTextView;

  /**
   * A separate view from root, so calls that scroll the content must go to this view, not to the
   * card that getRoot returns.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final LinearLayout specialMessageContainer;

  @NonNull
  public final TextView specialMessageTextView;

  /**
   * Needs its own adapter and layout manager, independent of optionGroupsRecyclerView.
   */
  @NonNull
  public final RecyclerView variantsRecyclerView;

  /**
   * Each argument goes to the field of the same name. Nine parameters are TextViews and four are
   * ImageViews, so swapping two of the same type compiles but binds the wrong view.
   */
  public FragmentBinding(@NonNull CardView root, @NonNull TextView addNoteTextView, @NonNull AppCompatButton addToCartButton, @NonNull ImageView closeImageView, @NonNull ConstraintLayout controllersContainer, @NonNull TextView editNoteTextView, @NonNull ImageView minusImageView, @NonNull TextView nameTextView, @NonNull TextView oldPriceTextView, @NonNull RecyclerView optionGroupsRecyclerView, @NonNull ImageView plusImageView, @NonNull LinearLayout priceContainer, @NonNull TextView priceOnSelectionTextView, @NonNull TextView priceTextView, @NonNull TextView productDescriptionTextView, @NonNull ImageView productImageView, @NonNull TextView quantityTextView, @NonNull NestedScrollView rootScrollView, @NonNull View separator1, @NonNull View separator2, @NonNull LinearLayout specialMessageContainer, @NonNull TextView specialMessageTextView, @NonNull RecyclerView variantsRecyclerView) {
    this.root = root;
    this.addNoteTextView = addNoteTextView;
    this.addToCartButton = addToCartButton;
    this.closeImageView = closeImageView;
    this.controllersContainer = controllersContainer;
    this.editNoteTextView = editNoteTextView;
    this.minusImageView = minusImageView;
    this.nameTextView = nameTextView;
    this.oldPriceTextView = oldPriceTextView;
    this.optionGroupsRecyclerView = optionGroupsRecyclerView;
    this.plusImageView = plusImageView;
    this.priceContainer = priceContainer;
    this.priceOnSelectionTextView = priceOnSelectionTextView;
    this.priceTextView = priceTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImageView = productImageView;
    this.quantityTextView = quantityTextView;
    this.rootScrollView = rootScrollView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.specialMessageContainer = specialMessageContainer;
    this.specialMessageTextView = specialMessageTextView;
    this.variantsRecyclerView = variantsRecyclerView;
  }

  /**
   * Returns the card, not rootScrollView.
   */
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
