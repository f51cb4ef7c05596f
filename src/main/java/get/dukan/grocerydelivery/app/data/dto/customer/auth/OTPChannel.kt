/*
 * Lists three OTP channels, each carrying its lowercase wire string.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

internal enum class OTPChannel(val channel: String) {
    SMS(channel = "sms"),
    WHATSAPP(channel = "whatsapp"),
    SMS_AND_WHATSAPP(channel = "sms_and_whatsapp")
}
