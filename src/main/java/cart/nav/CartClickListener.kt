/*
 * Handles clicks on the cart screen, choosing the behavior from the actionId fixed when the
 * listener is created. Back and home moves call the fragment's navigation controller directly.
 * Opening the store and checkout instead set a direction on the view model's navigation value.
 * Guests are sent to AuthenticationActivity through the fragment's checkoutLauncher before
 * checkout or promo codes. The listener reads and changes the fragment's view model, binding and
 * launcher, so it must only be used while that fragment is attached.
 */
package cart.nav

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.listeners.DialogHelper
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.cart.CartFragment

/**
 * actionId 0 to 4 each select a branch below, and any other value pops back to home.
 */
class CartClickListener(
    private val fragment: CartFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (actionId) {
            0 -> {// Navigate up
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            1 -> {// Open the store of the cart
                // getCartStore can return null, and the store id is then passed on as null, which
                // ActionCartToStoreDetails accepts.
                val model = fragment.viewModel
                model.navigation.setValue(
                    ActionCartToStoreDetails(
                        model.getCartStore()?.storeId,
                        null
                    )
                )
            }

            2 -> {// Checkout; guests have to sign in first
                // Without a checkout response the click does not navigate; it reloads the cart
                // products instead, so the user has to tap again once data is there.
                val checkoutResponse = fragment.checkoutResponse
                if (checkoutResponse != null) {
                    // For guests this click only starts sign-in; checkout does not continue within
                    // it.
                    if (fragment.viewModel.session.isGuest()) {
                        val intent = Intent(
                            fragment.requireContext(),
                            AuthenticationActivity::class.java
                        )
                        fragment.checkoutLauncher.launch(intent)
                    } else {
                        val model = fragment.viewModel
                        // If checkoutRequest is null, nothing happens on this click.
                        model.checkoutRequest?.let {
                            model.navigation.setValue(
                                ActionCartToCheckout(
                                    checkoutResponse,
                                    it
                                )
                            )
                        }
                    }
                } else {
                    fragment.viewModel.loadCartProducts()
                }
            }

            3 -> {// Apply promocode button; guests are asked to sign up first
                if (fragment.viewModel.session.isGuest()) {
                    // The confirm action launches sign-in through the same checkoutLauncher that
                    // checkout uses, and the null argument leaves the dialog without the optional
                    // fourth entry.
                    DialogHelper.showConfirmDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.sign_up_required),
                        fragment.getString(R.string.promocode_sign_up_required_message),
                        fragment.getString(R.string.sign_up),
                        null,
                        {
                            fragment.checkoutLauncher.launch(
                                Intent(fragment.requireContext(), AuthenticationActivity::class.java)
                            )
                        }
                    )
                } else {
                    fragment.viewModel.publishStoreId()
                }
            }

            4 -> {// Remove the applied promocode
                // The promo section goes back to its no-code state: the subtitle shows the promo
                // codes label, the total is hidden and the footer is shown.
                fragment.binding.subtitleText.text = fragment.getString(R.string.promo_codes)
                fragment.binding.totalText.visibility = View.GONE
                fragment.binding.footerText.visibility = View.VISIBLE
                val model = fragment.viewModel
                // promoCode is cleared before loadCartProducts starts, so the reload begins with
                // no code set.
                model.promoCode = null
                model.loadCartProducts()
            }

            else -> {// Back to the home screen
                // With inclusive set to false, the home destination stays on the back stack and
                // only the entries above it are removed.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
            }
        }
    }
}
