/*
 * Declares a suspending source for the list of countries, callable only from coroutines.
 */
package app.country

import get.dukan.grocerydelivery.app.domain.model.country.Country

interface CountryRepository {

    suspend fun getCountries(): List<Country>

}
