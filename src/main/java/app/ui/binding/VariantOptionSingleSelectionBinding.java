/*
 * Binds the single-selection variant option row. inflate loads the layout, requires the name, old
 * price, price and check views by id, and uses the root itself as the option container. The two
 * constructors share one field set and differ only in parameter order and the kind they store.
 * inflate's argument order matches the second constructor, so bindings it creates carry kind 1,
 * while the first constructor, which takes the check image second, yields kind 0.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import get.dukan.grocerydelivery.app.R;

/**
 * The ui of a single-select variant option.
 */
public final class VariantOptionSingleSelectionBinding{
  /**
   * Set to 0 by the constructor that takes the check image second, and to 1 by the constructor
   * that takes it last, which is the one inflate calls.
   */
  public final int kind;

  public final ConstraintLayout rootLayout;

  public final TextView nameTextView;

  public final TextView oldPriceTextView;

  public final TextView priceTextView;

  /**
   * In bindings built by inflate this is the same object as rootLayout.
   */
  public final ConstraintLayout optionContainer;

  public final ImageView singleCheckImageView;

  public VariantOptionSingleSelectionBinding(ConstraintLayout rootLayout, ImageView singleCheckImageView, TextView nameTextView, TextView oldPriceTextView, TextView priceTextView, ConstraintLayout optionContainer) { this.kind = 0;
    this.rootLayout = rootLayout;

    this.singleCheckImageView = singleCheckImageView;

    this.nameTextView = nameTextView;

    this.oldPriceTextView = oldPriceTextView;

    this.priceTextView = priceTextView;

    this.optionContainer = optionContainer; }

  @NonNull
  public static VariantOptionSingleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.item_variant_option_single_selection, parent, false);
    // A null parent would be dereferenced here, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(rootView);
    }

    int id;
    // Breaking out skips the return, so reaching the code after the block means a lookup returned
    // null.
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.oldPriceTextView;
      TextView oldPriceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oldPriceTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The option container is the root itself, not a child, so it needs no lookup and cannot be
      // missing. The cast does require a ConstraintLayout root.
      ConstraintLayout optionContainer = (ConstraintLayout) rootView;

      id = R.id.singleCheckImageView;
      ImageView singleCheckImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (singleCheckImageView == null) {
        break missingId;
      }

      // optionContainer is passed both first and fifth, which makes rootLayout and optionContainer
      // the same view. With the ImageView last, Java resolves this call to the kind 1 constructor.
      return new VariantOptionSingleSelectionBinding(optionContainer, nameTextView,
          oldPriceTextView, priceTextView, optionContainer, singleCheckImageView);
    }
    // id is whichever of the four looked-up ids first came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public VariantOptionSingleSelectionBinding(ConstraintLayout rootLayout, TextView nameTextView, TextView oldPriceTextView, TextView priceTextView, ConstraintLayout optionContainer, ImageView singleCheckImageView) { this.kind = 1;
    this.rootLayout = rootLayout;

    this.nameTextView = nameTextView;

    this.oldPriceTextView = oldPriceTextView;

    this.priceTextView = priceTextView;

    this.optionContainer = optionContainer;

    this.singleCheckImageView = singleCheckImageView; }
}
