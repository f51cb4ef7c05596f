package get.dukan.grocerydelivery.app.domain.model.google

/**
 * The parts of a reverse-geocoded point that an address is built from: the area is the locality,
 * the block the neighbourhood. The point itself is set by the caller after the lookup.
 * Callers read the parts both as properties (data.area) and through the get functions.
 */
class ReverseGeoCoding(
    countryName: String?,
    countryCode: String?,
    locality: String?,
    neighborhood: String?,
    streetName: String?
) {
    @get:JvmName("countryName") val countryName: String? = countryName
    @get:JvmName("countryCode") val countryCode: String? = countryCode
    @get:JvmName("area") val area: String? = locality
    @get:JvmName("block") val block: String? = neighborhood
    @get:JvmName("street") val street: String? = streetName

    var lat: Double? = null
        private set
    var lang: Double? = null
        private set

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun setLang(lang: Double) {
        this.lang = lang
    }

    fun getCountryName() = countryName

    fun getCountryCode() = countryCode

    fun getArea() = area

    fun getBlock() = block

    fun getStreet() = street
}
