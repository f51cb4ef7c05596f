package get.dukan.grocerydelivery.app.domain.model.google

/**
 * The parts of a reverse-geocoded point that an address is built from: the area is the locality,
 * the block the neighbourhood. The point itself is set by the caller after the lookup.
 */
class ReverseGeoCoding(
    private val countryName: String?,
    private val countryCode: String?,
    private val locality: String?,
    private val neighborhood: String?,
    private val streetName: String?
) {
    private var lat: Double? = null
    private var lang: Double? = null

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun setLang(lang: Double) {
        this.lang = lang
    }

    fun getCountryName() = countryName

    fun getCountryCode() = countryCode

    fun getArea() = locality

    fun getBlock() = neighborhood

    fun getStreet() = streetName
}
