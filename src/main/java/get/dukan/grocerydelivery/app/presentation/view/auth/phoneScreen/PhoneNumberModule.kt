/*
 * Koin factory creating a new PhoneNumberViewModel per injection from five container-resolved
 * arguments.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen

import org.koin.dsl.module

val phoneNumberModule = module {
    factory {
        PhoneNumberViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
