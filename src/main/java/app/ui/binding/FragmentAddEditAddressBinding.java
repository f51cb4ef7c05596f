package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_add_edit_address, bound by AddEditAddressFragment.onCreateView, which looks each
 * view up itself. Field names are the ones the fragment reads: listContainer is the enhance-location
 * button, subtitleText cancel, actionButton save, historyList the type chips, itemList the fields.
 */
public final class FragmentAddEditAddressBinding {
  public final CoordinatorLayout root;
  public final LinearLayout contentLayout;
  public final EditText addressNameET;
  public final TextView addressNameTV;
  public final LinearLayout headerLayout;
  public final TextView subtitleText;
  public final LinearLayout listContainer;
  public final RecyclerView itemList;
  public final RecyclerView historyList;
  public final Button actionButton;
  public final ToolbarBinding toolbar;

  public FragmentAddEditAddressBinding(CoordinatorLayout root, LinearLayout contentLayout,
      EditText addressNameET, TextView addressNameTV, LinearLayout headerLayout, TextView subtitleText,
      LinearLayout listContainer, RecyclerView itemList, RecyclerView historyList, Button actionButton,
      ToolbarBinding toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.addressNameET = addressNameET;
    this.addressNameTV = addressNameTV;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.listContainer = listContainer;
    this.itemList = itemList;
    this.historyList = historyList;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }
}
