/*
 * Adapts a Kotlin (View) -> Unit lambda to ViewClickListener. Through FunctionAdapter, two
 * listeners that wrap the same lambda compare equal and share a hash code.
 */
package app.ui.balloon

import android.view.View
import kotlin.jvm.internal.FunctionAdapter

class FunctionClickListener(
    val function: (View) -> Unit,
) : ViewClickListener, FunctionAdapter {

    override fun onClick(view: View) {
        function(view)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is ViewClickListener && other is FunctionAdapter) function == other.functionDelegate else false

    override fun hashCode(): Int = function.hashCode()
}
