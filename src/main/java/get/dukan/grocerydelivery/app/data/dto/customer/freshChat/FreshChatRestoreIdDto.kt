package get.dukan.grocerydelivery.app.data.dto.customer.freshChat

import com.google.gson.annotations.SerializedName

/** The Freshchat restore id to keep with the customer's profile. */
data class FreshChatRestoreIdDto(
    @SerializedName("restore_id") val restoreId: String
)
