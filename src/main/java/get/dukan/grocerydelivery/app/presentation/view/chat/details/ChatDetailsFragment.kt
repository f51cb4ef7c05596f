/*
 * Shows one conversation in a RecyclerView over a list the fragment owns. Each chatMessages
 * emission from the view model replaces that list wholesale and scrolls to the newest entry. The
 * back, send and copy-number clicks all go through ChatDetailsClickListener, told apart by the
 * integers 0, 1 and 2. Loading starts only when the arguments carry a chatModel. The companion
 * flag isChatOpen is raised in onStart and lowered in onStop.
 */
package get.dukan.grocerydelivery.app.presentation.view.chat.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.chat.ui.ChatDetailsClickListener
import app.chat.ui.ChatDetailsFragmentArgs
import app.ui.chat.ChatAdapter
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import get.dukan.grocerydelivery.app.databinding.FragmentChatDetailsBinding
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One conversation, with the courier, the store or support: its messages as they arrive, sending,
 * and copying the partner's number. While it is shown, the push service posts no notification.
 */
class ChatDetailsFragment : BaseFragment() {
    lateinit var binding: FragmentChatDetailsBinding
    val viewModel by viewModel<ChatDetailsViewModel>()
    private val args by navArgs<ChatDetailsFragmentArgs>()
    /**
     * The adapter is built over this instance, and the list is refilled in place on each update
     * rather than reassigned.
     */
    private val messages = mutableListOf<ChatMsgDto>()

    /** The arguments the screen was opened with. */
    fun state(): ChatDetailsFragmentArgs = args

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        binding.toolbar.backImage.setOnClickListener(ChatDetailsClickListener(this, 0))
        binding.sendBtn.setOnClickListener(ChatDetailsClickListener(this, 1))
        binding.copyNumberBtn.setOnClickListener(ChatDetailsClickListener(this, 2))
        // The copy button is shown only when contactToCall is neither null nor empty.
        binding.copyNumberBtn.visibility = if (args.contactToCall.isNullOrEmpty()) View.GONE else View.VISIBLE
        val userId = viewModel.session.getUser()?.id?.toString().orEmpty()
        binding.chatRecyclerView.adapter = ChatAdapter(messages, userId)
        // Observed with viewLifecycleOwner, so the observer goes away with the view rather than
        // the fragment. Each emission replaces the whole list and jumps to the last message; for
        // example, 12 messages scroll to position 11. An empty emission clears the list without
        // scrolling.
        viewModel.chatMessages.observe(viewLifecycleOwner) {
            messages.clear()
            messages.addAll(it)
            binding.chatRecyclerView.adapter?.notifyDataSetChanged()
            if (messages.isNotEmpty()) binding.chatRecyclerView.scrollToPosition(messages.size - 1)
        }
        // The view model receives its chat and logs in only when chatModel is present. Without
        // one, the toolbar title stays unset and this screen starts no loading.
        args.chatModel?.let {
            binding.toolbar.toolbarTitle.text = it.chatWithUserName
            viewModel.chatListDto = it
            viewModel.chatLogin()
        }
    }

    override fun onStart() {
        super.onStart()
        isChatOpen = true
    }

    override fun onStop() {
        // Cleared before super.onStop, so the flag stays raised exactly between onStart and
        // onStop.
        isChatOpen = false
        super.onStop()
    }

    companion object {
        /** True while a conversation is on screen. */
        @JvmStatic
        var isChatOpen = false
    }
}
