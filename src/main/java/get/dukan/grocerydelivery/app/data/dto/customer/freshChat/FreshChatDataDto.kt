/*
 * Carries the Freshchat restore id from a response; it may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.freshChat

import com.google.gson.annotations.SerializedName

data class FreshChatDataDto(
    @SerializedName("restore_id") val restoreId: String?
)
