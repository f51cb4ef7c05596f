/*
 * Holds four untyped slots whose meaning is fixed by kind, which is set once in the constructor.
 * Each method casts the slots to the types that kind stored, so a method meant for another kind
 * fails on the cast. For kind 2 the slots track fragments: primary is the added list, active maps
 * who to FragmentStateManager, saved maps who to FragmentState, and extra must hold a
 * FragmentManagerViewModel before makeActive or makeInactive run. Kind 1 supports a dependency
 * graph sorted by visit, with a pool of reusable lists. The typed constructors set kinds 4 to 12
 * and only hold views or animatable values.
 */
package app.ui.state;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.core.SolverVariable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.fragment.app.FragmentState;
import androidx.fragment.app.FragmentStateManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.ui.item.ItemAddressFieldBinding;

import get.dukan.grocerydelivery.app.R;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import app.ui.binding.ToolbarBinding;

import lottie.animatable.FloatAnimatableValue;
import lottie.animatable.OpacityAnimatableValue;

public class FragmentStore {
  /**
   * For kind 2 the int constructor leaves this null, while makeActive and makeInactive cast it to
   * FragmentManagerViewModel.
   */
  public Object extra;
  /**
   * getRootLayout and getCoordinatorRoot switch on this value, but every branch performs the same
   * cast.
   */
  public final int kind;

  /**
   * Holds the added-fragment list for kind 2, the list pool for kind 1, or the root view or first
   * value for the typed constructors.
   */
  public Object primary;

  public Object saved;

  public Object active;

  /**
   * Inflates item_key_value without attaching it, optionally adds it to parent, and binds three
   * children. i always holds the ID just looked up, so if the divider is found but keyTV is
   * missing, the NullPointerException names keyTV. The root is cast to LinearLayout, and the
   * result has kind 12.
   */
  public static FragmentStore inflateKeyValueItem(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_key_value, parent, false);
    if (attachToParent) parent.addView(view);
    int i = R.id.dividerImageView;
    ImageView dividerImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dividerImageView);
    if (dividerImageView != null) {
      i = R.id.keyTV;
      TextView keyTextView = (TextView) ViewBindings.findChildViewById(view, R.id.keyTV);
      if (keyTextView != null) {
        i = R.id.valueTV;
        TextView valueTextView = (TextView) ViewBindings.findChildViewById(view, R.id.valueTV);
        if (valueTextView != null)
          return new FragmentStore((LinearLayout)view, dividerImageView, keyTextView, valueTextView);
      }
    }
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public void addFragment(Fragment fragment) {
    // Adding an equal fragment twice is rejected before the list is touched.
    if (((ArrayList)primary).contains(fragment)) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Fragment already added: ");
      stringBuilder.append(fragment);
      throw new IllegalStateException(stringBuilder.toString());
    } 
    synchronized ((ArrayList)this.primary) {
      ((ArrayList)this.primary).add(fragment);
      // mAdded changes together with the list inside the same lock, and removeAdded clears it the
      // same way.
      fragment.mAdded = true;
      return;
    } 
  }

  /**
   * Registers a graph node with no dependency list yet; an existing node keeps its list, because
   * put only runs when indexOfKey finds no entry.
   */
  public void addNode(Object node) {
    boolean bool;
    if (((SimpleArrayMap)this.active).indexOfKey(node) >= 0) {
      bool = true;
    } else {
      bool = false;
    } 
    if (!bool)
      ((SimpleArrayMap)this.active).put(node, null); 
  }

  /**
   * Deletes every active entry whose value is null, which are the slots makeInactive leaves
   * behind; removing through the values view also removes their keys.
   */
  public void removeNullValues() {
    ((HashMap)this.active).values().removeAll(Collections.singleton(null));
  }

  // Depth-first visit that appends each node after its dependencies
  public void visit(Object node, ArrayList result, HashSet visiting) {
    // Nodes already emitted are skipped, so a dependency shared by several nodes appears only
    // once.
    if (result.contains(node))
      return; 
    // visiting holds only the current path, so meeting a node on it means a cycle: if a depends on
    // b and b on a, visit(a) reaches a again and throws.
    if (!visiting.contains(node)) {
      visiting.add(node);
      // getOrDefault gives null for a node with no list, such as one registered by addNode, and
      // the node is then emitted with nothing before it.
      ArrayList<Object> arrayList = (ArrayList<Object>)((SimpleArrayMap)this.active).getOrDefault(node, null);
      if (arrayList != null) {
        int i = arrayList.size();
        for (int j = 0; j < i; j++)
          visit(arrayList.get(j), result, visiting); 
      } 
      // Leaving the path before returning lets a node reached again through another branch be
      // skipped via result, rather than reported as a cycle.
      visiting.remove(node);
      // Post-order append: with a depending on b and b on c, visit(a) yields [c, b, a].
      result.add(node);
      return;
    } 
    throw new RuntimeException("This graph contains cyclic dependencies");
  }

  public Fragment findActiveFragment(String who) {
    // Returns null both when who was never active and when makeInactive left a null entry.
    FragmentStateManager stateManager = ((HashMap<String, FragmentStateManager>)this.active).get(who);
    return (stateManager != null) ? stateManager.mFragment : null;
  }

  public Fragment findFragmentByWhoAll(String who) {
    // Iteration follows HashMap order, so if several fragments match, which one is returned is
    // unspecified; null entries are skipped.
    for (FragmentStateManager stateManager : ((HashMap<String, FragmentStateManager>)this.active).values()) {
      if (stateManager != null) {
        Fragment fragment = stateManager.mFragment.findFragmentByWho(who);
        if (fragment != null)
          return fragment; 
      } 
    } 
    return null;
  }

  public List<Fragment> getAddedFragments() {
    // An empty list returns the immutable shared emptyList without locking; otherwise callers get
    // a copy taken under the lock, so later adds and removes do not affect it.
    if (((ArrayList)this.primary).isEmpty())
      return Collections.emptyList(); 
    synchronized ((ArrayList)this.primary) {
      return new ArrayList<Fragment>((ArrayList<Fragment>)this.primary);
    } 
  }

  public List<FragmentStateManager> getActiveFragmentStates() {
    ArrayList<FragmentStateManager> arrayList = new ArrayList<>();
    // Skips the null entries left by makeInactive, unlike getActiveFragments.
    for (FragmentStateManager stateManager : ((HashMap<String, FragmentStateManager>)this.active).values()) {
      if (stateManager != null)
        arrayList.add(stateManager); 
    } 
    return arrayList;
  }

  public List<Fragment> getActiveFragments() {
    ArrayList<Fragment> arrayList = new ArrayList<>();
    for (FragmentStateManager stateManager : ((HashMap<String, FragmentStateManager>)this.active).values()) {
      if (stateManager != null) {
        arrayList.add(stateManager.mFragment);
        continue;
      } 
      // Inactive slots contribute null, so the result can hold nulls, and its size counts every
      // key in the map.
      arrayList.add(null);
    } 
    return arrayList;
  }

  public LinearLayout getRootLayout() {
    switch (this.kind) {
      case 11:
        return (LinearLayout)this.primary;
      default:
        return (LinearLayout)this.primary;
    } 
  }

  /**
   * Works for kinds 5, 8, 9 and 10, whose constructors store a CoordinatorLayout in primary; for
   * any other kind the cast fails.
   */
  public CoordinatorLayout getCoordinatorRoot() {
    switch (this.kind) {
      case 5:
        return (CoordinatorLayout)this.primary;
      case 8:
        return (CoordinatorLayout)this.primary;
      case 9:
        return (CoordinatorLayout)this.primary;
      default:
        return (CoordinatorLayout)this.primary;
    } 
  }

  public ArrayList getRecycledList() {
    // Kind 1 only: takes the most recently released list, or a new empty list when acquire returns
    // null because the pool is empty.
    ArrayList arrayList = (ArrayList)((ObjectPool)this.primary).acquire();
    if (arrayList == null)
      arrayList = new ArrayList(); 
    return arrayList;
  }

  public FragmentStateManager getFragmentState(String who) {
    return ((HashMap<String, FragmentStateManager>)this.active).get(who);
  }

  public void makeActive(FragmentStateManager stateManager) {
    Fragment fragment = stateManager.mFragment;
    // A non-null entry means the fragment is already active, so the call does nothing; a null
    // entry left by makeInactive is overwritten.
    if (((HashMap)this.active).get(fragment.mWho) != null)
      return; 
    ((HashMap<String, FragmentStateManager>)this.active).put(fragment.mWho, stateManager);
    // A retain-instance change made while the fragment was detached is applied to the view model
    // now, and the flag is cleared so the change is applied only once.
    if (fragment.mRetainInstanceChangedWhileDetached) {
      if (fragment.mRetainInstance) {
        ((FragmentManagerViewModel)this.extra).addRetainedFragment(fragment);
      } else {
        ((FragmentManagerViewModel)this.extra).removeRetainedFragment(fragment);
      } 
      fragment.mRetainInstanceChangedWhileDetached = false;
    } 
    // Level 2 is Log.VERBOSE.
    if (FragmentManager.isLoggingEnabled(2)) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Added fragment to active set ");
      stringBuilder.append(fragment);
      Log.v("FragmentManager", stringBuilder.toString());
    } 
  }

  public void makeInactive(FragmentStateManager stateManager) {
    Fragment fragment = stateManager.mFragment;
    // The retained registration is dropped before the map is touched, even if the fragment turns
    // out not to be active.
    if (fragment.mRetainInstance)
      ((FragmentManagerViewModel)this.extra).removeRetainedFragment(fragment); 
    // put keeps the key with a null value; it returns null both when who was absent and when it
    // was already inactive, and in that case no log is written.
    if (((HashMap<String, FragmentStateManager>)this.active).put(fragment.mWho, null) == null)
      return; 
    if (FragmentManager.isLoggingEnabled(2)) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Removed fragment from active set ");
      stringBuilder.append(fragment);
      Log.v("FragmentManager", stringBuilder.toString());
    } 
  }

  public void recycleList(ArrayList list) {
    // The list is emptied before pooling, so the next getRecycledList caller gets an empty list. A
    // full pool of 10 drops it, and releasing a list that is already pooled throws
    // IllegalStateException.
    list.clear();
    ((ObjectPool)this.primary).release(list);
  }

  public void removeAdded(Fragment fragment) {
    synchronized ((ArrayList)this.primary) {
      ((ArrayList)this.primary).remove(fragment);
      fragment.mAdded = false;
      return;
    } 
  }

  public FragmentState setSavedState(String who, FragmentState state) {
    // A null state removes the entry; both paths return the previous state for who, or null if
    // there was none.
    if (state != null)
      return (FragmentState)((HashMap<String, FragmentState>)this.saved).put(who, state); 
    return (FragmentState)((HashMap<String, FragmentState>)this.saved).remove(who);
  }

  public FragmentStore(LinearLayout rootLayout, ImageView imageView, TextView keyTextView, TextView valueTextView) {
    this.kind = 12;
    this.primary = rootLayout;
    this.active = imageView;
    this.saved = keyTextView;
    this.extra = valueTextView;
  }

  public FragmentStore(LinearLayout rootLayout, ImageView imageView, TextView textView, LinearLayout innerLayout) {
    this.kind = 11;
    this.primary = rootLayout;
    this.active = imageView;
    this.saved = textView;
    this.extra = innerLayout;
  }

  public FragmentStore(OpacityAnimatableValue firstOpacity, OpacityAnimatableValue secondOpacity, FloatAnimatableValue firstFloat, FloatAnimatableValue secondFloat) {
    this.kind = 4;
    this.primary = firstOpacity;
    this.active = secondOpacity;
    this.saved = firstFloat;
    this.extra = secondFloat;
  }

  public FragmentStore(CardView cardView, AppCompatTextView textView, EasyCountDownTextview countDownTextview, AppCompatButton button) {
    this.kind = 7;
    this.primary = cardView;
    this.active = textView;
    this.saved = countDownTextview;
    this.extra = button;
  }

  public FragmentStore(RelativeLayout rootLayout, ItemAddressFieldBinding addressFieldBinding, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
    this.kind = 6;
    this.primary = rootLayout;
    this.active = addressFieldBinding;
    this.saved = recyclerView;
    this.extra = toolbarBinding;
  }

  public FragmentStore(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, LinearLayout linearLayout, ToolbarBinding toolbarBinding) {
    this.kind = 5;
    this.primary = coordinatorLayout;
    this.active = recyclerView;
    this.saved = linearLayout;
    this.extra = toolbarBinding;
  }

  public FragmentStore(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, Button button, ToolbarBinding toolbarBinding) {
    this.kind = 9;
    this.primary = coordinatorLayout;
    this.active = recyclerView;
    this.saved = button;
    this.extra = toolbarBinding;
  }

  public FragmentStore(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, EditText editText, ToolbarBinding toolbarBinding) {
    this.kind = 8;
    this.primary = coordinatorLayout;
    this.active = recyclerView;
    this.saved = editText;
    this.extra = toolbarBinding;
  }

  public FragmentStore(CoordinatorLayout coordinatorLayout, LinearProgressIndicator progressIndicator, ToolbarBinding toolbarBinding, WebView webView) {
    this.kind = 10;
    this.primary = coordinatorLayout;
    this.active = progressIndicator;
    this.saved = toolbarBinding;
    this.extra = webView;
  }

  // Creates the containers used by the given kind
  public FragmentStore(int kind) {
    this.kind = kind;
    // Kind 1 gets a checking pool of 10 lists, a node-to-dependencies map, a list and a HashSet.
    // Kind 2 gets the fragment list and two HashMaps but no extra. Kind 3 gets four keyed maps.
    // Any other kind gets three non-checking pools of 256 and a 32-element SolverVariable array.
    if (kind != 1) {
      if (kind != 2) {
        if (kind != 3) {
          this.primary = new ObjectPool<Object>(256, 0);
          this.active = new ObjectPool<Object>(256, 0);
          this.saved = new ObjectPool<Object>(256, 0);
          this.extra = new SolverVariable[32];
        } else {
          this.primary = new ArrayMap<>();
          this.active = new SparseArray<>();
          this.saved = new LongSparseArray<>(10);
          this.extra = new ArrayMap<>();
        } 
      } else {
        this.primary = new ArrayList<Object>();
        this.active = new HashMap<Object, Object>();
        this.saved = new HashMap<Object, Object>();
      } 
    } else {
      this.primary = new ObjectPool<Object>(10, 1);
      this.active = new SimpleArrayMap<>();
      this.saved = new ArrayList<>();
      this.extra = new HashSet<Object>();
    } 
  }
}
