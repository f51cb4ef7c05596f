/*
 * Runs the request held by a RequestHolder and suspends until its ResponseData is available.
 */
package app.network.request

import app.network.model.RequestData
import app.network.model.ResponseData

interface RequestExecutor {

    interface RequestHolder {
        val request: RequestData
    }

    suspend fun execute(request: RequestHolder): ResponseData
}
