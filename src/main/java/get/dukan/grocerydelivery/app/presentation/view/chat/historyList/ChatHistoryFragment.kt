/*
 * Shows the customer's chat conversations. On each view creation it asks the view model to sign in
 * to chat, which then loads the list. Every list emission builds a fresh adapter. A tap goes back
 * to the view model's openChat, whose navigation event this fragment carries out.
 */
package get.dukan.grocerydelivery.app.presentation.view.chat.historyList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListAdapter
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import listener.BackClickListener
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The customer's conversations; a tap opens one in the chat details screen. */
class ChatHistoryFragment : BaseFragment() {
    val viewModel by viewModel<ChatHistoryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        val toolbar = ToolbarBinding.bind(view.requireViewById(R.id.toolbar))
        toolbar.toolbarTitle.text = getString(R.string.chat_with_us)
        toolbar.backImage.setOnClickListener(BackClickListener(this))
        val list = view.requireViewById<RecyclerView>(R.id.chatHistoryRecyclerView)
        // Each emission replaces the whole adapter instead of updating the old one, so the list
        // always shows exactly the latest conversations.
        viewModel.chats.observe(viewLifecycleOwner) { list.adapter = ChatListAdapter(it, viewModel::openChat) }
        // navigate throws when the posted directions cannot be followed from the current
        // destination. The exception is logged rather than crashing the screen.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                findNavController().navigate(it)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // This runs after both observers are registered, so the list and navigation it posts
        // already have listeners. It runs again whenever the view is recreated.
        viewModel.chatLogin()
    }
}
