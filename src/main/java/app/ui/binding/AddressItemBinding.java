/*
 * Holds the views of one saved address row. inflate creates item_address under the given parent,
 * bind looks up each child through need, and the constructor stores them. All six children are
 * required, so a layout missing any of them fails at bind time rather than later, when a field is
 * read.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/** Binding of item_address, one saved address row: icon, name, description, edit and delete. */
public final class AddressItemBinding {
  public final LinearLayout root;
  public final TextView addressDefaultTV;
  public final TextView addressDescriptionTv;
  public final ImageView addressImg;
  public final TextView addressNameEt;
  public final FrameLayout deleteImg;
  public final FrameLayout editImg;

  public AddressItemBinding(LinearLayout root, TextView addressDefaultTV, TextView addressDescriptionTv,
      ImageView addressImg, TextView addressNameEt, FrameLayout deleteImg, FrameLayout editImg) {
    this.root = root;
    this.addressDefaultTV = addressDefaultTV;
    this.addressDescriptionTv = addressDescriptionTv;
    this.addressImg = addressImg;
    this.addressNameEt = addressNameEt;
    this.deleteImg = deleteImg;
    this.editImg = editImg;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToParent false so the parent only lends layout parameters, then adds the
   * view by hand when asked. With attachToParent true the parent must not be null, or addView
   * throws.
   */
  public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static AddressItemBinding bind(View root) {
    return new AddressItemBinding((LinearLayout) root, (TextView) need(root, R.id.addressDefaultTV),
        (TextView) need(root, R.id.addressDescriptionTV), (ImageView) need(root, R.id.addressImg),
        (TextView) need(root, R.id.addressNameET), (FrameLayout) need(root, R.id.deleteImg),
        (FrameLayout) need(root, R.id.editImg));
  }

  /**
   * Looks a child up by id and throws NullPointerException carrying the id's resource name, so the
   * error points at the view missing from the layout.
   */
  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
