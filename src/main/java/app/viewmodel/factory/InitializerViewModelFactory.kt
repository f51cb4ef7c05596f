/*
 * ViewModelProvider.Factory built from InitializerEntry pairs. create looks for an entry whose
 * class exactly equals the requested class and runs its initializer with the given extras.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: InitializerEntry<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        var viewModel: T? = null
        // The loop does not stop at a match, so with duplicate entries the last one wins. A
        // subclass or superclass never matches, and no match leads to IllegalArgumentException.
        initializers.forEach { initializer ->
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }

        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
