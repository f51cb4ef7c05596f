package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Pairs a view model class with the [initializer] that creates it from the
 * [CreationExtras] available to it.
 *
 * @param clazz The class for which the [initializer] should be used to create a view model
 * [initializer] A lambda expression used to create a view model
 */
class InitializerEntry<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T,
)
