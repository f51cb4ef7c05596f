package drawables

import android.widget.TextView
import com.skydoves.balloon.d_2
import com.skydoves.balloon.vectortext.VectorTextView
import resources.DrawableLoader

object DrawableBinder {
    fun applyDrawables(
        view: TextView, params: f8.a_2
    ) {
        // The explicit pixel value m wins, then dimension resource q, then the shared dimension r.
        // Width below follows the same order with l, p, r.
        val drawableHeight: Int? = (params.m ?: params.q?.let {
            view.context.resources.getDimensionPixelSize(it)
        }) ?: params.r?.let {
            view.context.resources.getDimensionPixelSize(it)
        }

        val drawableWidth: Int? = (params.l ?: params.p?.let {
            view.context.resources.getDimensionPixelSize(it)
        }) ?: params.r?.let {
            view.context.resources.getDimensionPixelSize(it)
        }

        // Load drawables based on direct objects or resource IDs
        val drawableStart = (params.e
            ?: params.a?.let { DrawableLoader.load(view.context, it) })?.let {
            // Resizing runs before tinting, so a resized drawable is tinted as the bitmap copy.
            // The same width and height apply to all four sides.
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.o)
        }

        val drawableEnd = (params.f
            ?: params.b?.let { DrawableLoader.load(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.o)
        }

        val drawableBottom = (params.g
            ?: params.c?.let { DrawableLoader.load(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.o)
        }

        val drawableTop = (params.h
            ?: params.d?.let { DrawableLoader.load(view.context, it) })?.let {
            DrawableUtils.resizeDrawable(it, view.context, drawableWidth, drawableHeight)
        }?.also {
            DrawableUtils.tintDrawable(it, params.o)
        }

        // With i set, start and end swap the left and right slots. Top and bottom never move.
        if (params.i) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                drawableEnd, drawableTop, drawableStart, drawableBottom
            )
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom
            )
        }

        // Explicit padding k wins over dimension resource n. With neither, the view's current
        // padding stays.
        params.k?.let {
            view.setCompoundDrawablePadding(it)
        } ?: run {
            params.n?.let {
                view.setCompoundDrawablePadding(view.context.resources.getDimensionPixelSize(it))
            }
        }

        // Always assigned, so a null j clears any earlier description.
        view.contentDescription = params.j
    }

    fun applyVectorTextParams(
        view: VectorTextView,
        request: d_2
    ) {
        // Without an icon nothing is applied, and the view keeps whatever it had.
        if (request.a != null) {
            val iconWidth = request.c
            val iconHeight = request.d
            val iconSpace = request.e
            val contentDescription = request.g
            // Int.MIN_VALUE means no color and becomes null, so no tint is set.
            val iconColor = request.f.takeIf { it != Int.MIN_VALUE }

            val textParams = f8.a_2(
                j = contentDescription,
                k = iconSpace,
                l = iconWidth,
                m = iconHeight,
                o = iconColor
            )
            // Put the icon on the side picked by the gravity's position
            when (request.b.ordinal) {
                // Ordinal 0 goes to start, 1 to end, 2 to top and 3 to bottom, following the slots
                // applyDrawables reads. Reordering that enum moves icons, and any other ordinal
                // places none. Each branch nulls the matching resource ID.
                0 -> {
                    textParams.e = request.a
                    textParams.a = null
                }

                1 -> {
                    textParams.f = request.a
                    textParams.b = null
                }

                2 -> {
                    textParams.h = request.a
                    textParams.d = null
                }

                3 -> {
                    textParams.g = request.a
                    textParams.c = null
                }
            }
            view.setDrawableTextViewParams(textParams)
        }
    }
}
