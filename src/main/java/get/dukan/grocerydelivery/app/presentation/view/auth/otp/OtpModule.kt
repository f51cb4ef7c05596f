/*
 * Registers a Koin module that builds OtpViewModel, resolving all four constructor arguments from
 * the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.otp

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val otpModule = module{
    viewModel {
        OtpViewModel(get(), get(), get(), get())
    }
}
