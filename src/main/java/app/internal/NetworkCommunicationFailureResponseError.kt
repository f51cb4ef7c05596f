/*
 * A network error carrying its message and the request that failed.
 */
package app.internal

data class NetworkCommunicationFailureResponseError(
    override val errorMessage: String?,
    val originalRequest: BrazeRequest
) : NetworkError
