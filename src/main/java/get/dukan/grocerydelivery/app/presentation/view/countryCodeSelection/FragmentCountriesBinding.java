/*
 * Keeps direct references to the country-search screen's root, list, search field and toolbar.
 * Callers use these fields instead of looking views up by id; the constructor only stores what it
 * is given.
 */
package get.dukan.grocerydelivery.app.presentation.view.countryCodeSelection;

import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToolbarBinding;

/** Binding of fragment_countries, the searchable country list. */
public final class FragmentCountriesBinding {
  public final CoordinatorLayout coordinatorRoot;
  public final RecyclerView countriesRV;
  public final EditText searchET;
  /**
   * This is the toolbar's own binding object, not a View, so its title and back button are reached
   * through it.
   */
  public final ToolbarBinding toolbar;

  public FragmentCountriesBinding(CoordinatorLayout coordinatorRoot, RecyclerView countriesRV,
      EditText searchET, ToolbarBinding toolbar) {
    this.coordinatorRoot = coordinatorRoot;
    this.countriesRV = countriesRV;
    this.searchET = searchET;
    this.toolbar = toolbar;
  }
}
