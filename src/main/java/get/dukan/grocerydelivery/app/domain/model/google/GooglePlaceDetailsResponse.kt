/*
 * Carries a looked-up place's coordinates, place ID and address, each of which may be null.
 */
package get.dukan.grocerydelivery.app.domain.model.google

data class GooglePlaceDetailsResponse(
        val lat:Double?,
        val lang:Double?,
        val placeId:String?,
        val address:String?)
