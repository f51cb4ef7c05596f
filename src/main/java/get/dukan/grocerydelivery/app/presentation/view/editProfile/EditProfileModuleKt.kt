/*
 * A Koin factory creates a new EditProfileViewModel per injection, with all three arguments
 * resolved by Koin.
 */
package get.dukan.grocerydelivery.app.presentation.view.editProfile

import org.koin.dsl.module

val editProfileModule = module {
    factory { EditProfileViewModel(get(), get(), get()) }
}
