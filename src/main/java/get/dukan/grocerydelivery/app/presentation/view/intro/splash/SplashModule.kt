/*
 * Registers SplashViewModel with Koin, resolving all five constructor arguments from the
 * container.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.splash

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashModule = module {
    viewModel {
        SplashViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
