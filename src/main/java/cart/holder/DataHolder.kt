/*
 * Keeps a CountryRepository reference for callers and has no behavior of its own.
 */
package cart.holder

import app.country.CountryRepository

class DataHolder(
    val source: CountryRepository
) {
}
