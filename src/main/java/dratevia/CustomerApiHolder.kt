/*
 * Holds a StoreRepository, exposed unchanged as api, inside its own holder type.
 */
package dratevia

import app.store.StoreRepository

class CustomerApiHolder(
    val api: StoreRepository
)
