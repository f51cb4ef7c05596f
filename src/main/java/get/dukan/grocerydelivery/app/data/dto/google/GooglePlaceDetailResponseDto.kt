package get.dukan.grocerydelivery.app.data.dto.google

/** Place details; the JSON keys are the property names. */
data class GooglePlaceDetailResponseDto(
    val result: Result?,
    val status: String?
) {
    data class Result(
        val geometry: Geometry?,
        val place_id: String?,
        val formatted_address: String?
    )

    data class Geometry(val location: Location?)

    data class Location(val lat: Double?, val lng: Double?)
}
