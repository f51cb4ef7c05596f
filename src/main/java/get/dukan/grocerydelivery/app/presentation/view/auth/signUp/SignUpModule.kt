/*
 * Registers a Koin factory for SignUpViewModel, resolving its session, use case and dependencies
 * from the graph.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.signUp

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val signUpModule = module {

    viewModel {
        SignUpViewModel(
            session = get(),
            useCase = get(),
            dependencies = get()
        )
    }

}
