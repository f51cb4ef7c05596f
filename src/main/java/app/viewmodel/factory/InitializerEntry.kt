package app.viewmodel.factory

import androidx.lifecycle.ViewModel

/**
 * Pairs a view model class with the [initializer] that creates it from the
 * [ViewModelCreationExtras] available to it.
 *
 * @param clazz The class for which the [initializer] should be used to create a view model
 * [initializer] A lambda expression used to create a view model
 */
class InitializerEntry<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (ViewModelCreationExtras) -> T,
)
