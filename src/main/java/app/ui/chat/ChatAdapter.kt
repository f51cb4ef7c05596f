/*
 * Shows chat messages in a RecyclerView, each on the customer's side or the other side of one
 * two-sided row layout. onCreateViewHolder inflates the row and binds its eight child views by
 * hand, throwing if any is absent. bind then shows one side and hides the other by comparing the
 * sender id with the adapter's userId.
 */
package app.ui.chat

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.databinding.ItemMainChattingsBinding
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import viewutils.setMargins

/**
 * The list reference is kept and read directly by getItemCount and onBindViewHolder, so changes to
 * it must be followed by a RecyclerView notify call.
 */
class ChatAdapter(
    private val messages: List<ChatMsgDto>,
    private val userId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns ChatViewHolder; there is one
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChatViewHolder).bind(messages[position], position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching to RecyclerView while still using group's layout params;
        // viewType is ignored since every row uses this layout.
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_main_chattings, group, false)
        // Tracks the view id being looked up, for the error message
        var missingId = R.id.tv_chat_with
        // missingId is set before each lookup, so a null result leaves it naming that view: if
        // tv_chat_with_name is absent, missingId was just set to it, the check fails and control
        // falls to the throw below.
        val tvChatWith = ViewBindings.findChildViewById(view, R.id.tv_chat_with) as TextView?
        if (tvChatWith != null) {
            missingId = R.id.tv_chat_with_date
            val tvChatWithDate = ViewBindings.findChildViewById(view, R.id.tv_chat_with_date) as TextView?
            if (tvChatWithDate != null) {
                missingId = R.id.tv_chat_with_name
                val tvChatWithName = ViewBindings.findChildViewById(view, R.id.tv_chat_with_name) as TextView?
                if (tvChatWithName != null) {
                    missingId = R.id.tv_chat_with_type
                    val tvChatWithType = ViewBindings.findChildViewById(view, R.id.tv_chat_with_type) as TextView?
                    if (tvChatWithType != null) {
                        missingId = R.id.tv_chat_with_view
                        val tvChatWithView = ViewBindings.findChildViewById(view, R.id.tv_chat_with_view) as LinearLayout?
                        if (tvChatWithView != null) {
                            missingId = R.id.tv_user_chat
                            val tvUserChat = ViewBindings.findChildViewById(view, R.id.tv_user_chat) as TextView?
                            if (tvUserChat != null) {
                                missingId = R.id.tv_user_chat_date
                                val tvUserChatDate = ViewBindings.findChildViewById(view, R.id.tv_user_chat_date) as TextView?
                                if (tvUserChatDate != null) {
                                    missingId = R.id.tv_user_chat_view
                                    val tvUserChatView = ViewBindings.findChildViewById(view, R.id.tv_user_chat_view) as LinearLayout?
                                    if (tvUserChatView != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // cast throws ClassCastException if the layout's root is
                                        // not a ConstraintLayout.
                                        val binding = ItemMainChattingsBinding(
                                            view as ConstraintLayout, tvChatWith, tvChatWithDate,
                                            tvChatWithName, tvChatWithType, tvChatWithView,
                                            tvUserChat, tvUserChatDate, tvUserChatView
                                        )
                                        return ChatViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name of the id that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Declared inner so bind can read the adapter's userId.
     */
    inner class ChatViewHolder(
        private val binding: ItemMainChattingsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * position is used only to give the first row a top margin.
         */
        fun bind(cm: ChatMsgDto, position: Int) {
            // Messages sent by this customer are shown on the user side
            val sentByCustomer = "customer_$userId" == cm.sender_id
            // Example: with userId 42, sender_id customer_42 matches; 42 or null does not.
            val isOwnMessage = sentByCustomer
            if (isOwnMessage) {
                // Row 0 gets the _10sdp dimension, converted to whole pixels, as the second
                // setMargins argument; later rows make no setMargins call.
                if (position == 0) {
                    binding.tvUserChatView
                        .setMargins(0, binding.root.resources.getDimensionPixelOffset(R.dimen._10sdp),
                            0, 0)
                }
                // Both sides' visibility is set on every bind because a recycled holder may last
                // have shown the other side.
                binding.tvUserChatView.visibility = View.VISIBLE
                binding.tvUserChat.visibility = View.VISIBLE
                binding.tvChatWith.visibility = View.GONE
                binding.tvChatWithView.visibility = View.GONE
                binding.tvUserChat.text = cm.message
                // Null and empty dates both hide the date view; otherwise it is made visible again
                // and filled, so a reused row never keeps a hidden or stale date.
                val dateMissing = cm.date.isNullOrEmpty()
                val hideUserDate = dateMissing
                if (hideUserDate) {
                    binding.tvUserChatDate.visibility = View.GONE
                } else {
                    binding.tvUserChatDate.visibility = View.VISIBLE
                    binding.tvUserChatDate.text = cm.date
                }
            } else {
                // Same first-row margin as above, applied to the other party's container.
                if (position == 0) {
                    binding.tvChatWithView
                        .setMargins(0, binding.root.resources.getDimensionPixelOffset(R.dimen._10sdp),
                            0, 0)
                }
                binding.tvChatWithView.visibility = View.VISIBLE
                binding.tvChatWith.visibility = View.VISIBLE
                binding.tvUserChat.visibility = View.GONE
                binding.tvUserChatView.visibility = View.GONE
                binding.tvChatWith.text = cm.message
                // Same date rule as the customer side, applied to tvChatWithDate.
                val noDate = cm.date.isNullOrEmpty()
                val hideChatWithDate = noDate
                if (hideChatWithDate) {
                    binding.tvChatWithDate.visibility = View.GONE
                } else {
                    binding.tvChatWithDate.visibility = View.VISIBLE
                    binding.tvChatWithDate.text = cm.date
                }
            }
        }
    }
}
