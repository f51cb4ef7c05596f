/*
 * Binds the back image, placeholder image and title of a toolbar layout whose root is an
 * AppBarLayout. bind resolves each child by id and builds the object, and the constructor stores
 * the same three views whichever variant it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import get.dukan.grocerydelivery.app.R;

public final class ToolbarBinding {
  public final ImageView backImage;

  public final ImageView placeholder;

  public final TextView toolbarTitle;

  public ToolbarBinding(AppBarLayout layout, ImageView backImg, ImageView placeHolder,
      TextView toolbarTitle, int variant) {
    if (variant != 1) {
      if (variant != 2) {
        this.backImage = backImg;
        this.placeholder = placeHolder;
        this.toolbarTitle = toolbarTitle;
        return;
      }
      this.backImage = backImg;
      this.placeholder = placeHolder;
      this.toolbarTitle = toolbarTitle;
      return;
    }
    this.backImage = backImg;
    this.placeholder = placeHolder;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Looks up backImg, placeHolder and toolbarTitle in that order, and the first missing one ends
   * the search. rootView must be an AppBarLayout, since the cast at construction throws
   * ClassCastException otherwise; the result always carries variant 0.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found;
    // if backImg is present but placeHolder is not, the message below reports the placeHolder id.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.backImg);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      ImageView placeHolder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.placeHolder);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, backImg, placeHolder, toolbarTitle, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
