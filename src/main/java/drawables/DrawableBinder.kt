/*
 * Turns icon settings into compound drawables on a TextView. applyVectorTextParams converts an
 * IconForm into a new VectorTextViewParams that holds one drawable on one side and assigns it to
 * the view. applyDrawables reads a VectorTextViewParams: it resolves one width and height, loads
 * each of the four sides, resizes and tints them through DrawableUtils, and then sets the
 * drawables, padding and content description on the view. The same size and tint apply to every
 * side.
 */
package drawables

import android.widget.TextView
import com.skydoves.balloon.IconForm
import com.skydoves.balloon.vectortext.VectorTextView
import com.skydoves.balloon.vectortext.VectorTextViewParams
import androidx.appcompat.content.res.AppCompatResources

object DrawableBinder {
    /**
     * Each side is resolved on its own, and a side with neither a Drawable object nor a resource
     * id is set as null, which clears that slot on the view.
     */
    fun applyDrawables(
        view: TextView, params: VectorTextViewParams
    ) {
        // The explicit pixel value wins, then the dimension resource, then the shared square size.
        // Width below follows the same order.
        val drawableHeight: Int? = (params.iconHeight ?: params.heightRes?.let {
            view.context.resources.getDimensionPixelSize(it)
        }) ?: params.squareSizeRes?.let {
            view.context.resources.getDimensionPixelSize(it)
        }

        // For example, with iconWidth 48 and no height value at all, drawableHeight is null, so
        // resizeDrawable leaves every drawable at its own size, because it needs both values.
        val drawableWidth: Int? = (params.iconWidth ?: params.widthRes?.let {
            view.context.resources.getDimensionPixelSize(it)
        }) ?: params.squareSizeRes?.let {
            view.context.resources.getDimensionPixelSize(it)
        }

        // Load drawables based on direct objects or resource IDs
        val drawableStart = (params.drawableStart
            ?: params.drawableStartRes?.let { AppCompatResources.getDrawable(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            // tintDrawable changes the drawable in place, so also is enough here and the value
            // returned by tintDrawable is not needed.
            DrawableUtils.tintDrawable(it, params.tintColor)
        }

        val drawableEnd = (params.drawableEnd
            ?: params.drawableEndRes?.let { AppCompatResources.getDrawable(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.tintColor)
        }

        val drawableBottom = (params.drawableBottom
            ?: params.drawableBottomRes?.let { AppCompatResources.getDrawable(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.tintColor)
        }

        val drawableTop = (params.drawableTop
            ?: params.drawableTopRes?.let { AppCompatResources.getDrawable(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.tintColor)
        }

        // With isRtlLayout set, start and end swap the left and right slots. Top and bottom never move.
        if (params.isRtlLayout) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                drawableEnd, drawableTop, drawableStart, drawableBottom
            )
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom
            )
        }

        // Explicit padding wins over the dimension resource. With neither, the view's current
        // padding stays.
        params.compoundDrawablePadding?.let {
            view.setCompoundDrawablePadding(it)
        } ?: run {
            params.compoundDrawablePaddingRes?.let {
                view.setCompoundDrawablePadding(view.context.resources.getDimensionPixelSize(it))
            }
        }

        // Always assigned, so a null description clears any earlier one.
        view.contentDescription = params.contentDescription
    }

    /**
     * Does nothing when the IconForm has no drawable, leaving the view's current params untouched.
     */
    fun applyVectorTextParams(
        view: VectorTextView,
        request: IconForm
    ) {
        if (request.drawable != null) {
            val iconWidth = request.iconWidth
            val iconHeight = request.iconHeight
            val iconSpace = request.iconSpace
            val contentDescription = request.iconContentDescription
            // Int.MIN_VALUE is read as "no color" and becomes null, so tintDrawable leaves the
            // icon untinted.
            val iconColor = request.iconColor.takeIf { it != Int.MIN_VALUE }

            val textParams = VectorTextViewParams(
                contentDescription = contentDescription,
                compoundDrawablePadding = iconSpace,
                iconWidth = iconWidth,
                iconHeight = iconHeight,
                tintColor = iconColor
            )
            // Put the icon on the side picked by the gravity's position
            when (request.iconGravity.ordinal) {
                // The mapping follows the declaration order of the gravity's constants: 0 start, 1
                // end, 2 top, 3 bottom. Reordering those constants moves icons, and any other
                // ordinal sets no side while the params are still assigned.
                0 -> {
                    textParams.drawableStart = request.drawable
                    // Setting the resource id to null leaves the Drawable object as the only
                    // source for that side.
                    textParams.drawableStartRes = null
                }

                1 -> {
                    textParams.drawableEnd = request.drawable
                    textParams.drawableEndRes = null
                }

                2 -> {
                    textParams.drawableTop = request.drawable
                    textParams.drawableTopRes = null
                }

                3 -> {
                    textParams.drawableBottom = request.drawable
                    textParams.drawableBottomRes = null
                }
            }
            // A whole new params object replaces the earlier one, so icons set on other sides by
            // earlier params are not kept in it.
            view.drawableTextViewParams = textParams
        }
    }
}
