/*
 * Passes results between navigation destinations: one fragment observes a key on its back stack
 * entry's saved state, while another writes into the saved state of the previous real destination
 * and then optionally pops back.
 */
package get.dukan.grocerydelivery.app.presentation.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker

fun <T> Fragment.observeBackStackData(key: String, observer: (data: T) -> Unit) {
    findNavController().currentBackStackEntry?.let { entry ->
        entry.savedStateHandle?.getLiveData<T>(key)?.observe(viewLifecycleOwner) { data ->
            observer(data)
        }
    }
}

fun <T> Fragment.setBackStackValue(value: T, key: String, navigateBacK: Boolean = true) {
    AnalyticsTracker.getInstance().publish(value, key)
    if (navigateBacK) {
        findNavController().popBackStack()
    }
}

fun Fragment.setPreviousBackStackValue(key: String, value: Any?, navigateBacK: Boolean = true) {
    // Skip the current entry and any navigation graph entries
    findNavController().currentBackStack.value.reversed().drop(1).firstOrNull {
         it.destination !is NavGraph
    }?.savedStateHandle?.set(key, value)
    if (navigateBacK) {
        findNavController().popBackStack()
    }
}
