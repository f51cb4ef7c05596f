/*
 * Collects optional device attributes, fills them through a chaining Builder or from JSON, and
 * serializes them to a JSONObject. Each value is written through putIfAllowed, which skips keys
 * outside the configured device allowlist when that allowlist is enabled, and through putOpt,
 * which skips nulls. Because forJsonPut builds a new object on every call, isEmpty and
 * hasNotificationsEnabled depend on both the stored values and the allowlist. A round trip through
 * forJsonPut and fromJson keeps only keys that were allowed and non-null.
 */
package app.internal

import com.appboy.enums.DeviceKey
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelogFor
import com.braze.support.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the device information and converts it to JSON.
 */
class DeviceInfo(
    private val configurationProvider: BrazeConfigurationProvider,
    private val androidVersion: String?,
    private val carrier: String?,
    private val model: String?,
    private val locale: String?,
    private val timezone: String?,
    private val resolution: String?,
    private val notificationsEnabled: Boolean?,
    private val isBackgroundRestricted: Boolean?,
    private val googleAdvertisingId: String?,
    private val adTrackingEnabled: Boolean?
) : JsonSerializable<JSONObject>, Emptyable {

    /**
     * Builds a new JSON object on each read; it is true when every field is null, blank where
     * blank is checked, or blocked by the allowlist, for example an instance with only a carrier
     * set while the enabled allowlist lacks CARRIER.
     */
    override val isEmpty: Boolean get() = this.forJsonPut().length() == 0
    /**
     * Tests only whether the key was written, not its value: a notificationsEnabled of false still
     * gives true, while null, or a key outside the enabled allowlist, gives false.
     */
    fun hasNotificationsEnabled() = forJsonPut().has(DeviceKey.NOTIFICATIONS_ENABLED.key)

    /**
     * The allowlist is consulted on every call rather than once at construction.
     */
    override fun forJsonPut(): JSONObject {
        val deviceJsonPutObject = JSONObject()
        try {
            // Only add device data that's permitted on to the payload
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.ANDROID_VERSION,
                value = androidVersion
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.CARRIER,
                value = carrier
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.MODEL,
                value = model
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.RESOLUTION,
                value = resolution
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.LOCALE,
                value = locale
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.NOTIFICATIONS_ENABLED,
                value = notificationsEnabled
            )
            putIfAllowed(
                configurationProvider = configurationProvider,
                jsonObject = deviceJsonPutObject,
                deviceKey = DeviceKey.IS_BACKGROUND_RESTRICTED,
                value = isBackgroundRestricted
            )
            // Unlike the plain string fields above, a blank advertising ID such as "  " is left
            // out instead of written, since putOpt only drops nulls.
            if (!googleAdvertisingId.isNullOrBlank()) {
                putIfAllowed(
                    configurationProvider = configurationProvider,
                    jsonObject = deviceJsonPutObject,
                    deviceKey = DeviceKey.GOOGLE_ADVERTISING_ID,
                    value = googleAdvertisingId
                )
            }
            // The key is written only when the tracking state is known, true or false; fromJson
            // likewise sets it only when the key is present.
            if (adTrackingEnabled != null) {
                putIfAllowed(
                    configurationProvider = configurationProvider,
                    jsonObject = deviceJsonPutObject,
                    deviceKey = DeviceKey.AD_TRACKING_ENABLED,
                    value = adTrackingEnabled
                )
            }
            // A blank timezone is omitted the same way as a blank advertising ID.
            if (!timezone.isNullOrBlank()) {
                putIfAllowed(
                    configurationProvider = configurationProvider,
                    jsonObject = deviceJsonPutObject,
                    deviceKey = DeviceKey.TIMEZONE,
                    value = timezone
                )
            }
        } catch (e: JSONException) {
            // Keys written before the failing put stay in the object, so the caller receives a
            // partial payload rather than an exception.
            brazelogFor(BrazeLogger.Priority.E, e) { "Caught exception creating device Json." }
        }
        return deviceJsonPutObject
    }

    /**
     * Every field starts null and each setter returns this Builder for chaining; any field never
     * set is omitted from forJsonPut output.
     */
    class Builder(private val configurationProvider: BrazeConfigurationProvider) {
        private var androidVersion: String? = null
        private var carrier: String? = null
        private var model: String? = null
        private var locale: String? = null
        private var timezone: String? = null
        private var resolution: String? = null
        private var notificationsEnabled: Boolean? = null
        private var isBackgroundRestricted: Boolean? = null
        private var googleAdvertisingId: String? = null
        private var adTrackingEnabled: Boolean? = null

        fun setAndroidVersion(androidVersion: String?) = apply { this.androidVersion = androidVersion }
        fun setCarrier(carrier: String?) = apply { this.carrier = carrier }
        fun setNotificationsEnabled(notificationsEnabled: Boolean?) = apply { this.notificationsEnabled = notificationsEnabled }
        fun setLocale(locale: String?) = apply { this.locale = locale }
        fun setModel(model: String?) = apply { this.model = model }
        fun setResolution(resolution: String?) = apply { this.resolution = resolution }
        fun setTimezone(timezone: String?) = apply { this.timezone = timezone }
        fun setAdTrackingEnabled(adTrackingEnabled: Boolean?) = apply { this.adTrackingEnabled = adTrackingEnabled }
        fun setBackgroundRestricted(isBackgroundRestricted: Boolean?) = apply { this.isBackgroundRestricted = isBackgroundRestricted }
        fun setGoogleAdvertisingId(googleAdvertisingId: String?) = apply { this.googleAdvertisingId = googleAdvertisingId }

        fun build(): DeviceInfo {
            return DeviceInfo(
                configurationProvider = configurationProvider,
                androidVersion = androidVersion,
                carrier = carrier,
                model = model,
                locale = locale,
                timezone = timezone,
                resolution = resolution,
                notificationsEnabled = notificationsEnabled,
                isBackgroundRestricted = isBackgroundRestricted,
                googleAdvertisingId = googleAdvertisingId,
                adTrackingEnabled = adTrackingEnabled
            )
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(configurationProvider: BrazeConfigurationProvider, jsonObject: JSONObject): DeviceInfo {
            // Walks every DeviceKey constant so each known key is looked up once; constants
            // without a branch below fall into the empty else and are ignored.
            val builder = Builder(configurationProvider)
            DeviceKey.values().forEach { key ->
                val value = key.key
                when (key) {
                    DeviceKey.TIMEZONE -> builder.setTimezone(JsonUtils.d(jsonObject, value))
                    DeviceKey.CARRIER -> builder.setCarrier(JsonUtils.d(jsonObject, value))
                    DeviceKey.MODEL -> builder.setModel(JsonUtils.d(jsonObject, value))
                    DeviceKey.LOCALE -> builder.setLocale(JsonUtils.d(jsonObject, value))
                    DeviceKey.ANDROID_VERSION -> builder.setAndroidVersion(JsonUtils.d(jsonObject, value))
                    DeviceKey.RESOLUTION -> builder.setResolution(JsonUtils.d(jsonObject, value))
                    // The boolean keys are read only when present, so a missing key stays null and
                    // is later omitted; a present value that optBoolean cannot read as a boolean
                    // falls back to true here, but to false for background restriction and ad
                    // tracking.
                    DeviceKey.NOTIFICATIONS_ENABLED -> if (jsonObject.has(value)) builder.setNotificationsEnabled(jsonObject.optBoolean(value, true))
                    DeviceKey.IS_BACKGROUND_RESTRICTED -> if (jsonObject.has(value)) builder.setBackgroundRestricted(jsonObject.optBoolean(value, false))
                    DeviceKey.GOOGLE_ADVERTISING_ID -> builder.setGoogleAdvertisingId(JsonUtils.d(jsonObject, value))
                    DeviceKey.AD_TRACKING_ENABLED -> if (jsonObject.has(value)) builder.setAdTrackingEnabled(jsonObject.optBoolean(value))
                    else -> {}
                }
            }
            return builder.build()
        }

        /**
         * Used by forJsonPut for every key; a JSONException from putOpt propagates to the caller,
         * where forJsonPut catches it.
         */
        @Throws(JSONException::class)
        fun putIfAllowed(
            configurationProvider: BrazeConfigurationProvider,
            jsonObject: JSONObject,
            deviceKey: DeviceKey,
            value: Any?
        ) {
            // The allowlist only filters when enabled: with it disabled every key is written, and
            // with it enabled but empty no key is written, so isEmpty becomes true.
            if (configurationProvider.isDeviceObjectAllowlistEnabled && !configurationProvider.deviceObjectAllowlist.contains(deviceKey)) {
                brazelogFor(BrazeLogger.Priority.V) { "Not adding device key <$deviceKey> to export due to allowlist restrictions." }
                return
            }
            // putOpt skips a null value, so null fields never produce a key, and it replaces any
            // earlier value stored under the same key.
            jsonObject.putOpt(deviceKey.key, value)
        }
    }
}
