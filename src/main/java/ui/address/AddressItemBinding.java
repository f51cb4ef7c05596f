/*
 * Holds the views of one address list item: inflate builds the item_address layout, looks up six
 * child views by id and returns a binding rooted in a LinearLayout, throwing if any of them is
 * absent. The fields are typed Object so the three filling constructors can store different view
 * types in them, and callers must cast each field to the type its constructor stored.
 */
package ui.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import get.dukan.grocerydelivery.app.R;

import app.ui.binding.ToolbarBinding;

public class AddressItemBinding {

  public Object root;

  public Object addressDefaultTV;

  public Object addressDescriptionTV;

  public Object addressImg;

  public Object addressNameET;

  public Object deleteImg;

  public Object editImg;

  // Leaves every view reference unset; the argument is not used.
  public AddressItemBinding(int unused) {
  }

  /**
   * Fills the fields with a FrameLayout-rooted set of views, such as a RadiusLayout in addressImg
   * and a VectorTextView in deleteImg.
   */
  public AddressItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout addressDefaultTV,
      @NonNull ImageView addressDescriptionTV, @NonNull RadiusLayout addressImg,
      @NonNull FrameLayout addressNameET, @NonNull VectorTextView deleteImg,
      @NonNull FrameLayout editImg) {
    this.root = rootView;
    this.addressDefaultTV = addressDefaultTV;
    this.addressDescriptionTV = addressDescriptionTV;
    this.addressImg = addressImg;
    this.addressNameET = addressNameET;
    this.deleteImg = deleteImg;
    this.editImg = editImg;
  }

  public AddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addressDefaultTV,
      @NonNull TextView addressDescriptionTV, @NonNull ImageView addressImg,
      @NonNull TextView addressNameET, @NonNull FrameLayout deleteImg,
      @NonNull FrameLayout editImg) {
    this.root = rootView;
    this.addressDefaultTV = addressDefaultTV;
    this.addressDescriptionTV = addressDescriptionTV;
    this.addressImg = addressImg;
    this.addressNameET = addressNameET;
    this.deleteImg = deleteImg;
    this.editImg = editImg;
  }

  /**
   * Maps a CoordinatorLayout screen onto the same fields: primaryButton into addressDefaultTV,
   * image into addressDescriptionTV, secondaryButton into addressImg, the two texts into
   * addressNameET and deleteImg, and the toolbar binding into editImg.
   */
  public AddressItemBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
      @NonNull ImageView image, @NonNull Button secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ToolbarBinding toolbar) {
    this.root = rootView;
    this.addressDefaultTV = primaryButton;
    this.addressDescriptionTV = image;
    this.addressImg = secondaryButton;
    this.addressNameET = titleText;
    this.deleteImg = subtitleText;
    this.editImg = toolbar;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup stores its id before the null check, so a break leaves id naming the first
    // missing view; if addressImg is absent, the message names the addressImg resource.
    missingId: {
      id = R.id.addressDefaultTV;
      TextView addressDefaultTV = (TextView) ViewBindings.findChildViewById(root, id);
      if (addressDefaultTV == null) {
        break missingId;
      }

      id = R.id.addressDescriptionTV;
      TextView addressDescriptionTV = (TextView) ViewBindings.findChildViewById(root, id);
      if (addressDescriptionTV == null) {
        break missingId;
      }

      id = R.id.addressImg;
      ImageView addressImg = (ImageView) ViewBindings.findChildViewById(root, id);
      if (addressImg == null) {
        break missingId;
      }

      id = R.id.addressNameET;
      TextView addressNameET = (TextView) ViewBindings.findChildViewById(root, id);
      if (addressNameET == null) {
        break missingId;
      }

      id = R.id.deleteImg;
      FrameLayout deleteImg = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.editImg;
      FrameLayout editImg = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (editImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new AddressItemBinding((LinearLayout) root, addressDefaultTV, addressDescriptionTV,
          addressImg, addressNameET, deleteImg, editImg);
    }
    // Resolves the id to its resource name for the error message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
