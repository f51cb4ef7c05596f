/*
 * Registers a Koin factory for AccountViewModel, resolving all four constructor arguments from the
 * container by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.account

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountModule = module {
    viewModel {
        AccountViewModel(
            session = get(),
            userSession = get(),
            logoutUseCase = get(),
            dependencies = get()
        )
    }
}
