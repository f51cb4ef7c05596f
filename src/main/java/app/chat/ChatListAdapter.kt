/*
 * Shows a list of chat summaries in a RecyclerView. onCreateViewHolder inflates item_chat_history
 * and builds its binding by hand, and onBindViewHolder fills the name, last message and time from
 * the ChatListDto at that position. Holders are reused as rows scroll, so each bind overwrites the
 * row's fields in place. A click on a row's root passes that row's ChatListDto to onChatClick.
 * Rows are read from chats by position, so the list must match what the RecyclerView was last
 * told.
 */
package app.chat

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import image.ImageLoader

import android.view.LayoutInflater

import get.dukan.grocerydelivery.app.databinding.ItemChatHistoryBinding

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto

class ChatListAdapter(
    val chats: List<ChatListDto>, val onChatClick: (ChatListDto) -> Unit
) :
    RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder>() {
    /**
     * The row count comes straight from chats, so an empty list gives zero rows and no binds.
     */
    override fun getItemCount(): Int {
        return chats.size
    }

    /**
     * The click listener is set again on every bind, so it always captures the DTO for the current
     * position and not one from an earlier use of the holder.
     */
    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val chatData = chats[position]

        (holder.binding.tvUserName as TextView).text = chatData.chatWithUserName
        (holder.binding.tvLastMessage as TextView).text = chatData.lastMsg
        (holder.binding.tvActivateTime as TextView).text = chatData.lastMsgTime

        //image
        if (!TextUtils.isEmpty(chatData.chatWithUserProfile)) {
            // The loader is called only when the profile URL is neither null nor empty. Otherwise
            // the ImageView is not touched during this bind.
            ImageLoader.loadImage(
                holder.binding.ivUserProfile as ImageView, chatData.chatWithUserProfile, null, null, 6
            )
        }

        //click
        (holder.binding.root as RelativeLayout).setOnClickListener {
            onChatClick(
                chatData
            )
        }
    }

    inner class ChatListViewHolder(val binding: ItemChatHistoryBinding) :
        RecyclerView.ViewHolder(binding.root as RelativeLayout)

    /**
     * Looks up each required child in a fixed order and sets missingId before each lookup. The
     * first view found missing is then the one named in the thrown exception. The binding is built
     * only when all seven lookups succeed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_history, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.card_user_img_chat_history
        val cardUserImg = ViewBindings.findChildViewById(view, R.id.card_user_img_chat_history) as CardView?
        if (cardUserImg != null) {
            missingId = R.id.iv_userProfile
            val ivUserProfile = ViewBindings.findChildViewById(view, R.id.iv_userProfile) as ImageView?
            if (ivUserProfile != null) {
                missingId = R.id.ll_time_chat_history
                val llTime = ViewBindings.findChildViewById(view, R.id.ll_time_chat_history) as LinearLayout?
                if (llTime != null) {
                    // The inflated root is cast to RelativeLayout here. A root of another type
                    // would throw ClassCastException instead of the missing-view error.
                    val root = view as RelativeLayout
                    missingId = R.id.tv_activateTime
                    val tvActivateTime = ViewBindings.findChildViewById(view, R.id.tv_activateTime) as TextView?
                    if (tvActivateTime != null) {
                        missingId = R.id.tv_lastMessage
                        val tvLastMessage = ViewBindings.findChildViewById(view, R.id.tv_lastMessage) as TextView?
                        if (tvLastMessage != null) {
                            missingId = R.id.tv_unReadMessage
                            val tvUnReadMessage = ViewBindings.findChildViewById(view, R.id.tv_unReadMessage) as TextView?
                            if (tvUnReadMessage != null) {
                                missingId = R.id.tv_userName
                                val tvUserName = ViewBindings.findChildViewById(view, R.id.tv_userName) as TextView?
                                if (tvUserName != null) {
                                    val binding = ItemChatHistoryBinding(
                                        root, cardUserImg, ivUserProfile, llTime, root,
                                        tvActivateTime, tvLastMessage, tvUnReadMessage, tvUserName
                                    )
                                    return ChatListViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * This line is reached only when a lookup returned null. getResourceName turns that id
         * into its full resource name for the message.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
