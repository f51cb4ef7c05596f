/*
 * Builds the main activity's view holder: inflate reads activity_main without a parent, looks up
 * the bottom navigation inside the inflated root, and passes both to the constructor. Callers
 * therefore get a binding whose two fields are already set, or an exception if the navigation view
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import get.dukan.grocerydelivery.app.R;

/**
 * Binding of activity_main: the root layout and the bottom navigation.
 */
public final class ActivityMainBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  public ActivityMainBinding(@NonNull CoordinatorLayout root, @NonNull BottomNavigationView bottomNavigation) {
    this.root = root;
    this.bottomNavigation = bottomNavigation;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root comes back detached. The cast requires that root
    // element to be a CoordinatorLayout.
    CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false);
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(root, R.id.bottomNavigation);
    if (bottomNavigation == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(R.id.bottomNavigation));
    }
    return new ActivityMainBinding(root, bottomNavigation);
  }
}
