/*
 * Holds the exception from a failed network request together with the request object it came from,
 * as an immutable data value.
 */
package app.braze.network

import app.internal.g0_2
import app.internal.z1_2
import app.internal.z_2

data class BrazeNetworkFailureEvent(
    val originalException: Exception,
    val brazeRequest: z1_2,
) {
    init {
        originalException.message
        brazeRequest.j()
        when (brazeRequest) {
            is z_2 -> Unit
            is g0_2 -> brazeRequest
                .c()?.let {
                    it.w()
                }
        }
    }
}
