/*
 * Builds and updates a Material button's background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer list, with a white shape as the ripple mask. Style fields such
 * as tints, stroke, insets and elevation must be set before createBackground runs, since it reads
 * them once while building. updateShapeAppearance and updateColors then push changes into the
 * existing layers through getters that return null until a background exists. updateInsets builds
 * the background while initialized is false and shifts padding by the inset change.
 */
package ui.materialbutton;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;

import get.dukan.grocerydelivery.app.R;

import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.MaterialShapeDrawable;

public class MaterialButtonHelper {

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;

    public int insetBottom;
    public int insetTop;

    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList rippleColor;
    public Drawable rippleMask;
    /**
     * Holds the RippleDrawable made by createBackground, and every layer getter reads it. It stays
     * null until then.
     */
    public LayerDrawable backgroundLayers;

    public int insetLeft;
    public int insetRight;
    public boolean useSurfaceColor = false;

    public boolean initialized = false;
    public int cornerRadius;
    public boolean checkable;
    public int elevation;
    public boolean pressed = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    @Nullable
    public Shapeable getRippleShapeDrawable() {
        // The ripple built here has two layers, content then mask, so index 1 yields the mask
        // shape. With more than two layers the third is taken instead.
        if (backgroundLayers == null || backgroundLayers.getNumberOfLayers() <= 1) {
            return null;
        }
        if (backgroundLayers.getNumberOfLayers() > 2) {
            return (Shapeable) backgroundLayers.getDrawable(2);
        }
        return (Shapeable) backgroundLayers.getDrawable(1);
    }

    @Nullable
    public MaterialShapeDrawable getBackgroundShapeDrawable() {
        return getShapeDrawable(false);
    }

    @Nullable
    public final MaterialShapeDrawable getShapeDrawable(boolean forStroke) {
        // Index 0 of the ripple is the InsetDrawable, and inside it index 0 is the stroke or mask
        // shape and index 1 the fill, so forStroke false returns the fill.
        if (backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable)
                    ((LayerDrawable) ((InsetDrawable) backgroundLayers.getDrawable(0)).getDrawable())
                            .getDrawable(!forStroke ? 1 : 0);
        }
        return null;
    }

    /**
     * Gets the Drawable used for the stroke.
     */
    @Nullable
    public final MaterialShapeDrawable getStrokeShapeDrawable() {
        return getShapeDrawable(true);
    }

    public void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // A null result means no background has been built yet. In that case only the stored model
        // changes, and the next createBackground picks it up.
        if (getBackgroundShapeDrawable() != null) {
            MaterialShapeDrawable backgroundDrawable = getBackgroundShapeDrawable();
            backgroundDrawable.setShapeAppearanceModel(shapeAppearance);
            backgroundDrawable.invalidateSelf();
        }

        if (getStrokeShapeDrawable() != null) {
            MaterialShapeDrawable strokeDrawable = getStrokeShapeDrawable();
            strokeDrawable.setShapeAppearanceModel(shapeAppearance);
            strokeDrawable.invalidateSelf();
        }

        // The ripple mask takes the same shape, so ripples stay clipped to the new corners.
        if (getRippleShapeDrawable() != null) {
            getRippleShapeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Padding shifts by the inset change so the content keeps its place inside the visible area.
     * For example, top inset 4 to 10 with padding top 12 gives 18.
     */
    public final void updateInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;

        // Building here puts the new inset values into the InsetDrawable. The padding change below
        // happens either way.
        if (!initialized) {
            createBackground();
        }

        ViewCompat.setPaddingRelative(button, paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);

    }

    public final void createBackground() {
        MaterialShapeDrawable fillDrawable = new MaterialShapeDrawable(shapeAppearance);
        // Turns on the elevation overlay so the elevation set at the end can affect the fill's
        // color.
        fillDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(fillDrawable, backgroundTint);

        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(fillDrawable, backgroundTintMode);
        }

        fillDrawable.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(shapeAppearance);
        maskDrawable.setTint(Color.TRANSPARENT);

        // The layer under the fill is transparent inside, and its stroke uses the theme's surface
        // color only when useSurfaceColor is set.
        maskDrawable.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

        rippleMask = new MaterialShapeDrawable(shapeAppearance);
        // RippleDrawable uses only the mask's alpha, so a fully opaque white shape limits the
        // ripple to that shape.
        DrawableCompat.setTint(rippleMask, Color.WHITE);

        ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);

        // Layer order matters: getShapeDrawable expects the mask at index 0 and the fill at index
        // 1.
        InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(new Drawable[]{maskDrawable, fillDrawable}), insetLeft, insetTop, insetRight, insetBottom);

        button.setInternalBackground(backgroundLayers = new RippleDrawable(rippleColor, insetDrawable, rippleMask));

        // Runs after backgroundLayers is assigned, because the getter reads that field to find the
        // fill.
        MaterialShapeDrawable drawable = getBackgroundShapeDrawable();
        if (drawable != null) {
            drawable.setElevation(elevation);
        }

    }

    /**
     * Refreshes only the strokes and leaves the fill tint alone. The lower layer is updated only
     * when the fill exists, which holds once createBackground has run.
     */
    public final void updateColors() {
        MaterialShapeDrawable fillDrawable = getBackgroundShapeDrawable();
        MaterialShapeDrawable strokeDrawable = getStrokeShapeDrawable();

        if (fillDrawable != null) {
            fillDrawable.setStroke(strokeWidth, strokeColor);
            if (strokeDrawable != null) {
                strokeDrawable.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }

        }
    }


}
