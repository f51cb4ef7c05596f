/*
 * Wraps a list of GooglePlaces under the name predictions.
 */
package get.dukan.grocerydelivery.app.domain.model.google

data class GooglePlacesList(val predictions: List<GooglePlaces>)
