package get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen

import phone.ActionPhoneNumberToOtp

/**
Requests a new OTP from the server and navigates to the OTP screen with the returned request id.
 */
internal suspend fun PhoneNumberViewModel.requestOtp(
    phoneNumber: String,
    countryCode: String,
    deviceId: String) {
    startProcessing()

    // If this call throws, neither stopProcessing nor the navigation below runs.
    val requestId = authRepository.requestOtp(phoneNumber, countryCode, deviceId).id

    stopProcessing()

    navigation.value = ActionPhoneNumberToOtp(phoneNumber, requestId, countryCode)
}
