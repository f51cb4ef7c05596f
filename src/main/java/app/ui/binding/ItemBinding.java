/*
 * Holds the widgets of six different layouts in one class, with a variant number telling which
 * layout a given object came from. Each constructor matches one layout by its parameter types and
 * writes a fixed variant, so one field name can hold unrelated types: badge, for example, is a
 * CardView in variant 4 but a SwipeRefreshLayout in variant 0. Most fields are therefore typed
 * Object, and the caller must check variant before casting them. getRoot uses variant to pick how
 * the root is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dallevik.core.component.InfiniteScrollingRecyclerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import common.ItemAddressFieldBinding;

/**
 * Constructors set variant to 4, 5, 1, 2, 3 and 0 in source order; the variant follows from which
 * overload is chosen, never from an argument.
 */
public final class ItemBinding {
    // Which of the layouts this binding was built from.
    public final int variant;

    /**
     * Typed as LinearLayout because every constructor receives a LinearLayout for it, unlike the
     * Object fields below.
     */
    public final LinearLayout container;

    /**
     * A LinearLayout in variant 4, a ConstraintLayout in variant 5 and a CoordinatorLayout in
     * variants 0 to 3.
     */
    public final Object root;

    public final Object badge;

    public final Object actionButton;

    public final Object label;

    public final Object valueText;

    public final Object subtitleText;

    public final Object extraText;

    /**
     * In variant 0 this holds an ItemAddressFieldBinding, so its type differs from the views the
     * other variants store here.
     */
    public final Object footerLayout;

    /**
     * Variants 0 to 3 store a ToolbarBinding here, variant 4 a TextView and variant 5 a
     * ConstraintLayout, so a View cannot be assumed.
     */
    public final Object footerText;

    /**
     * Variant 4: the only constructor whose root is a LinearLayout, with a CardView badge and an
     * ImageView in actionButton.
     */
    public ItemBinding(LinearLayout container, LinearLayout rootView, CardView badge,
                       ImageView actionButton, TextView label, TextView valueText,
                       TextView subtitleText, TextView extraText,
                       LinearLayout footerLayout, TextView footerText) {
        this.variant = 4;

        this.container = container;
        this.root = rootView;
        this.badge = badge;
        this.actionButton = actionButton;
        this.label = label;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    /**
     * A CoordinatorLayout for variants 0 to 3; for 4 and 5 the root is a LinearLayout or a
     * ConstraintLayout, so the root is returned as a View.
     */
    public View getRoot() {
        // Only variants 0, 1 and 2 take the CoordinatorLayout cast; variant 3, whose root is also
        // a CoordinatorLayout, falls to the default branch with 4 and 5 and comes back typed as
        // View.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (CoordinatorLayout) root;
            case 2:
                return (CoordinatorLayout) root;
            default:
                return (View) root;
        }
    }

    /**
     * Variant 5: ImageButtons go into both badge and subtitleText, and a TextView into
     * footerLayout, so those names say nothing about the widget type here.
     */
    public ItemBinding(ConstraintLayout rootView, LinearLayout container,
                       ImageButton badge, LinearLayout actionButton,
                       TextView label, TextView valueText, ImageButton subtitleText,
                       TextView extraText, TextView footerLayout,
                       ConstraintLayout footerText) {
        this.variant = 5;

        this.root = rootView;
        this.container = container;
        this.badge = badge;
        this.actionButton = actionButton;
        this.label = label;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    /**
     * Variant 1: actionButton and footerLayout both receive Buttons, and footerText receives the
     * nested ToolbarBinding.
     */
    public ItemBinding(CoordinatorLayout rootView, TextView badge, TextView label,
                       TextView valueText, LinearLayout container, TextView subtitleText,
                       LinearLayout extraText, ToolbarBinding footerText, Button actionButton, Button footerLayout) {
        this.variant = 1;

        this.root = rootView;
        this.badge = badge;
        this.label = label;
        this.valueText = valueText;
        this.container = container;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
    }

    /**
     * Variant 2: valueText holds a RecyclerView and extraText an EditText, so these text-style
     * names cannot be cast to TextView here.
     */
    public ItemBinding(CoordinatorLayout rootView, LinearLayout container,
                       LottieAnimationView label, TextView badge, LinearProgressIndicator actionButton,
                       RecyclerView valueText, LinearLayout subtitleText,
                       EditText extraText, View footerLayout, ToolbarBinding footerText) {
        this.variant = 2;

        this.root = rootView;
        this.container = container;
        this.label = label;
        this.badge = badge;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    /**
     * Variant 3: actionButton holds an EditText, and both valueText and footerLayout hold
     * RecyclerViews.
     */
    public ItemBinding(CoordinatorLayout rootView, LinearLayout container, TextView badge,
                       LottieAnimationView label, EditText actionButton, RecyclerView valueText,
                       View subtitleText, ShimmerFrameLayout extraText, ToolbarBinding footerText,
                       RecyclerView footerLayout) {
        this.variant = 3;

        this.root = rootView;
        this.container = container;
        this.badge = badge;
        this.label = label;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    /**
     * Variant 0: badge holds a SwipeRefreshLayout and valueText an InfiniteScrollingRecyclerView;
     * assignments run in a different order from the parameters, which has no effect because each
     * one stands alone.
     */
    public ItemBinding(CoordinatorLayout rootView, SwipeRefreshLayout badge,
                       Button actionButton, LottieAnimationView label,
                       InfiniteScrollingRecyclerView valueText,
                       LinearLayout container, ProgressBar subtitleText,
                       ShimmerFrameLayout extraText, ItemAddressFieldBinding footerLayout,
                       ToolbarBinding footerText) {
        this.variant = 0;

        this.root = rootView;
        this.badge = badge;
        this.actionButton = actionButton;
        this.label = label;
        this.valueText = valueText;
        this.container = container;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
