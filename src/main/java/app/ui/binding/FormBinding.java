/*
 * Holds the widgets of a form screen, with a search input, several text rows, an action button and
 * two lists, as final public fields set once by the single constructor. Arguments are stored as
 * passed, without null checks, and the toolbar is reached through a nested ToolbarBinding rather
 * than as separate views.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FormBinding {
  public final CoordinatorLayout root;

  public final EditText searchInput;

  public final LinearLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView infoText;

  public final TextView summaryText;

  public final LinearLayout bodyLayout;

  public final Button actionButton;

  /**
   * itemList and historyList are separate RecyclerViews from distinct arguments; each shows items
   * only once the caller sets an adapter on it.
   */
  public final RecyclerView itemList;

  public final RecyclerView historyList;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView footerText;

  /**
   * Gives access to backImage, placeholder and toolbarTitle of the included toolbar layout through
   * the nested binding.
   */
  public final ToolbarBinding toolbar;

  public FormBinding(CoordinatorLayout rootView, EditText searchInput, TextView fromText,
      LinearLayout headerLayout, TextView titleText, TextView subtitleText, TextView detailText,
      TextView infoText, ImageView tagImage, TextView settingsText, LinearLayout optionsLayout,
      TextView summaryText, LinearLayout bodyLayout, Button actionButton,
      ConstraintLayout addLayout, RecyclerView itemList, RecyclerView historyList,
      TextView labelText, TextView valueText, TextView footerText,
      RelativeLayout passengerLayout, ToolbarBinding toolbar) {
    // root comes from the rootView argument; every other field takes the argument of the same
    // name.
    this.root = rootView;
    this.searchInput = searchInput;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.summaryText = summaryText;
    this.bodyLayout = bodyLayout;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.historyList = historyList;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }
}
