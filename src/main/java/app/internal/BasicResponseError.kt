/*
 * Pairs an optional error message with the request it belongs to.
 */
package app.internal

data class BasicResponseError(
    override val errorMessage: String?,
    val originalRequest: BrazeRequest
) : ResponseError
