/*
 * Radio button that can tint its button with a color list derived from the theme. The constructor
 * wraps the context in a Material theme overlay, applies any button tint given in the attributes,
 * and records whether theme colors are wanted. On attach, that flag applies the theme tint only
 * when no tint is already set, so an explicit tint wins. The theme tint list is built on first use
 * and kept for later calls.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import app.resources.ThemeAttrs;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Rows pair with colors by index: enabled and checked, enabled and unchecked, disabled and
   * checked, disabled and unchecked. A ColorStateList takes the first row that the current state
   * matches.
   */
  public static final int[][] stateLists = {
      {android.R.attr.state_enabled, android.R.attr.state_checked},
      {android.R.attr.state_enabled, -android.R.attr.state_checked},
      {-android.R.attr.state_enabled, android.R.attr.state_checked},
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };
  public boolean useMaterialThemeColors;

  public ColorStateList materialTintList;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
            get.dukan.grocerydelivery.app.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs, R.attr.radioButtonStyle);
    // Re-reading getContext picks up the themed wrapper passed to super, so the attribute lookups
    // below see the overlay.
    context = getContext();

    TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle,
        get.dukan.grocerydelivery.app.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    // Indexes 0 and 1 are positions in the R.styleable.MaterialRadioButton array, read here as the
    // button tint and the theme-color flag.
    if (a.hasValue(0)) {
      CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, 0));
    }
    useMaterialThemeColors = a.getBoolean(1, false);
    // The TypedArray must be recycled once read, and nothing after this point uses it.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once; a theme change after the first call does not update the cached list.
    if (materialTintList == null) {
      int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int onSurfaceColor = MaterialColors.getColor(this, get.dukan.grocerydelivery.app.R.attr.colorOnSurface);
      int surfaceColor = MaterialColors.getColor(this, get.dukan.grocerydelivery.app.R.attr.colorSurface);

      int[] colors = new int[stateLists.length];
      // layer blends the overlay color onto the surface color at the given alpha. Enabled and
      // checked gets the fully opaque activated color, enabled and unchecked gets 54% on-surface,
      // and both disabled states get 38% on-surface.
      colors[0] = MaterialColors.layer(surfaceColor, controlActivatedColor, 1f);
      colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
      colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
      colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
      materialTintList = new ColorStateList(stateLists, colors);
    }
    return materialTintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped when a tint already exists, such as one from the attribute at index 0, so that tint
    // is kept.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off removes any button tint, including one set from attributes.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
