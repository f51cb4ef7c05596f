package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

/** The token for Firebase custom-token sign-in. */
data class FirebaseTokenDto(
    @SerializedName("firebase_token") val firebase_token: String
)
