/*
 * Holds a FavoriteApi for callers to reach and adds no behaviour.
 */
package app.wiring

import app.favorite.FavoriteApi

class UseCaseHolder(val service: FavoriteApi)
