/*
 * Holds one key/value price row. inflate creates item_key_value with the parent lending only
 * layout parameters, bind finds the divider, key and value through need, and getRoot returns the
 * LinearLayout that is the row itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/** Binding of item_key_value, one price row: a key, a value and a divider image. */
public final class ItemKeyValueBinding {
  public final LinearLayout rootLayout;
  public final ImageView dividerImageView;
  public final TextView keyTV;
  public final TextView valueTV;

  public ItemKeyValueBinding(LinearLayout rootLayout, ImageView dividerImageView, TextView keyTV, TextView valueTV) {
    this.rootLayout = rootLayout;
    this.dividerImageView = dividerImageView;
    this.keyTV = keyTV;
    this.valueTV = valueTV;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ItemKeyValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_key_value, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static ItemKeyValueBinding bind(View root) {
    // The root cast requires the layout's top element to be a LinearLayout. Each child lookup
    // throws through need if its id is absent.
    return new ItemKeyValueBinding((LinearLayout) root, (ImageView) need(root, R.id.dividerImageView),
        (TextView) need(root, R.id.keyTV), (TextView) need(root, R.id.valueTV));
  }

  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
