/*
 * Dispatches every click on the checkout screen through one listener, keyed by an integer
 * operation. The listener reads and drives the fragment's view model, binding and nav args. Code 0
 * goes back, code 3 opens a date-time picker for scheduled delivery, and code 4 validates the
 * screen and places the order. Code 2 and any unlisted code post the address selection action to
 * the view model's navigation LiveData, which the fragment is expected to observe.
 */
package checkout

import android.os.Bundle
import android.view.View
import com.fastaccess.datetimepicker.DatePickerFragmentDialog
import com.fastaccess.datetimepicker.DateTimeBuilder
import app.listeners.DateFormatter
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.checkout.CheckoutFragment
import java.util.Calendar
import navigation.NavigationHelper

class CheckoutClickListener(
    private val fragment: CheckoutFragment,
    private val operation: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (operation) {
            // Pops the checkout destination off the back stack.
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            // only touches the view model
            1 -> fragment.viewModel
            // Posts the action rather than navigating directly, so navigation goes through the
            // view model's observer.
            2 -> fragment.viewModel.navigation.setValue(
                ActionCheckoutToManageAddresses(
                    isSelectionEnabled = true,
                    isFromCheckout = true
                )
            )

            3 -> { // choose scheduled time
                // The preselected time is now plus 62 minutes, and the allowed range runs from now
                // plus one hour to now plus two days. At 10:00 that gives 11:02 preselected and
                // 11:00 as the minimum, with the maximum at 10:00 two days later.
                val c: Calendar = Calendar.getInstance()
                c.add(Calendar.MINUTE, 62)
                val startDate = Calendar.getInstance()
                startDate.add(Calendar.HOUR_OF_DAY, 1)
                val endDate = Calendar.getInstance()
                endDate.add(Calendar.DATE, 2)
                val dateTimeBuilder = DateTimeBuilder()
                dateTimeBuilder.currentHour = -1
                dateTimeBuilder.currentMinute = -1
                dateTimeBuilder.withTime = true
                dateTimeBuilder.with24Hours = true
                dateTimeBuilder.selectedDate = c.getTimeInMillis()
                dateTimeBuilder.minDate = startDate.timeInMillis
                dateTimeBuilder.maxDate = endDate.getTimeInMillis()
                val mDatePickerFragmentDialog = DatePickerFragmentDialog()
                val args = Bundle()
                args.putParcelable("builder", dateTimeBuilder)
                mDatePickerFragmentDialog.setArguments(args)
                // Shown on the child fragment manager, so the picker's result is tied to the
                // checkout fragment.
                mDatePickerFragmentDialog.show(
                    fragment.childFragmentManager,
                    "DatePickerFragmentDialog"
                )
            }

            4 -> {
                // The checks run in order, and only the first failing one shows a dialog.
                // Comparing with TRUE means a null LiveData value counts as passing.
                if (fragment.viewModel.addressMissing.getValue() == java.lang.Boolean.TRUE) {
                    AlertDialogs.createAlertDialog(
                        fragment.requireContext(),
                        message = fragment.getString(R.string.please_complete_address)
                    ).show()
                } else if (fragment.viewModel.deliveryAddressInvalid.getValue() == java.lang.Boolean.TRUE) {
                    AlertDialogs.createAlertDialog(
                        fragment.requireContext(),
                        message = fragment.getString(R.string.location_out_of_delivery)
                    ).show()
                } else if ((fragment.viewModel.deliveryDate == null && !fragment.navArgs.checkoutResponse.storeIsOpen)) {
                    AlertDialogs.createAlertDialog(
                        fragment.requireContext(),
                        message = fragment.getString(R.string.please_select_scheduled_delivery_time)
                    ).show()
                } else if (fragment.viewModel.selectedPaymentMethod
                        ?.id != null
                ) {
                    val inputText = fragment.binding.searchInput.getText()
                        .toString()
                    // An empty search input becomes null, so a blank field sends no card number.
                    val cardNumber: String? =
                        if (inputText.length == 0) null else inputText
                    // The delivery date is read once into a local so the null check and the
                    // formatting use the same value. It is formatted as an ISO-style timestamp
                    // with an offset, using the cart store's timezone, which may be null.
                    val deliveryDate = fragment.viewModel.deliveryDate
                    fragment.viewModel.placeOrder(
                        fragment.viewModel.selectedPaymentMethod
                            ?.id!!,
                        if (deliveryDate != null) DateFormatter.formatDate(
                            deliveryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                            fragment.viewModel.getCartStore()?.timezone
                        ) else null,
                        cardNumber
                    )
                }
            }

            else -> fragment.viewModel.navigation.setValue(
                ActionCheckoutToManageAddresses(
                    isSelectionEnabled = true,
                    isFromCheckout = true
                )
            )

        }


    }
}
