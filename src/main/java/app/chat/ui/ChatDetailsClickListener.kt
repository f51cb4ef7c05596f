/*
 * Handles clicks on the chat details screen, with the behaviour picked by the actionId fixed at
 * construction. A value of 0 navigates back and 1 sends the typed message. Any other value copies
 * the state's contactToCall to the clipboard when it is non-null.
 */
package app.chat.ui

import android.view.View
import android.widget.EditText
import app.listeners.ClipboardHelper
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsFragment
import kotlinx.coroutines.launch
import navigation.NavigationHelper

class ChatDetailsClickListener(private val fragment: ChatDetailsFragment, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Any exception from finding the controller or popping is swallowed, so a failed
                // back press leaves the screen as it is.
                try {
                    NavigationHelper.navController(fragment).popBackStack()
                } catch (e: Exception) {
                }
            }
            1 -> {
                val messageInput = (fragment.binding.messageET as EditText).text.toString().trim()
                if (messageInput.isNotEmpty()) {
                    (fragment.binding.messageET as EditText).text.clear()
                    val viewModel = fragment.viewModel
                    val user = viewModel.session.getUser()
                    if (user != null) {
                        // The send runs on the IO dispatcher with the view model's
                        // exceptionHandler, so failures in sendMessage reach that handler.
                        viewModel.viewModelScope.launch(viewModel.dispatcherProvider.io() + viewModel.exceptionHandler) {
                            viewModel.sendMessage(messageInput)
                        }
                    }
                }
            }
            else -> fragment.state().contactToCall?.let { text ->
                ClipboardHelper.copyToClipboard(text, fragment.requireContext())
            }
        }
    }

}
