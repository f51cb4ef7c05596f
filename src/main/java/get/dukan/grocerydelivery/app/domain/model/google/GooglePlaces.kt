/*
 * Pairs a place's display name with its place ID, which may be null.
 */
package get.dukan.grocerydelivery.app.domain.model.google

data class GooglePlaces(val placeName: String, val placeId: String?)
