/*
 * Binds one cart line's layout. inflate creates the view and hands it to bind, which looks up
 * every required child in argument order through need and passes them all to the public
 * constructor. need throws as soon as an id is missing, so the message names the first absent
 * view. bind also accepts a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/** Binding of item_cart, one line of the cart. */
public final class ItemCartBinding {
  public final LinearLayout root;
  public final LinearLayout controllersContainer;
  public final ImageView deleteFromCartImg;
  public final TextView itemOldPrice;
  public final TextView itemPrice;
  public final TextView itemQuantity;
  public final TextView itemTitleTV;
  public final ImageView minusImg;
  public final ImageView plusImg;
  public final TextView productDescriptionTextView;
  public final ImageView productImageView;
  public final LinearLayout productNotAvailableContainer;
  public final TextView removeItemTV;
  public final LinearLayout specialRequestContainer;
  public final TextView specialRequestTextView;

  /**
   * Public and unchecked: it stores what it is given, so callers other than bind must pass
   * non-null views themselves.
   */
  public ItemCartBinding(LinearLayout root, LinearLayout controllersContainer, ImageView deleteFromCartImg,
      TextView itemOldPrice, TextView itemPrice, TextView itemQuantity, TextView itemTitleTV, ImageView minusImg,
      ImageView plusImg, TextView productDescriptionTextView, ImageView productImageView,
      LinearLayout productNotAvailableContainer, TextView removeItemTV, LinearLayout specialRequestContainer,
      TextView specialRequestTextView) {
    this.root = root;
    this.controllersContainer = controllersContainer;
    this.deleteFromCartImg = deleteFromCartImg;
    this.itemOldPrice = itemOldPrice;
    this.itemPrice = itemPrice;
    this.itemQuantity = itemQuantity;
    this.itemTitleTV = itemTitleTV;
    this.minusImg = minusImg;
    this.plusImg = plusImg;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImageView = productImageView;
    this.productNotAvailableContainer = productNotAvailableContainer;
    this.removeItemTV = removeItemTV;
    this.specialRequestContainer = specialRequestContainer;
    this.specialRequestTextView = specialRequestTextView;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ItemCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root, since inflate with true
    // would return parent; addView then attaches it, which needs a non-null parent.
    View view = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  /**
   * root must be a LinearLayout and each child must match its cast; a wrong type throws
   * ClassCastException, and a missing id throws NullPointerException from need.
   */
  public static ItemCartBinding bind(View root) {
    // Arguments are evaluated left to right, so need runs in constructor-parameter order and the
    // first missing id stops the rest.
    return new ItemCartBinding((LinearLayout) root, (LinearLayout) need(root, R.id.controllersContainer),
        (ImageView) need(root, R.id.deleteFromCartImg), (TextView) need(root, R.id.itemOldPrice),
        (TextView) need(root, R.id.itemPrice), (TextView) need(root, R.id.itemQuantity),
        (TextView) need(root, R.id.itemTitleTV), (ImageView) need(root, R.id.minusImg),
        (ImageView) need(root, R.id.plusImg), (TextView) need(root, R.id.productDescriptionTextView),
        (ImageView) need(root, R.id.productImageView), (LinearLayout) need(root, R.id.productNotAvailableContainer),
        (TextView) need(root, R.id.removeItemTV), (LinearLayout) need(root, R.id.specialRequestContainer),
        (TextView) need(root, R.id.specialRequestTextView));
  }

  /**
   * Returns a plain View, so bind casts each result itself and any cast failure shows at that
   * argument.
   */
  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
