/*
 * Turns a Retrofit call into an ApiResult. safeApiResult runs the suspend call and wraps a
 * successful body in Success. It maps each failed status or thrown exception to an Error holding a
 * chosen exception type. Messages come from the server's error body when it has one, otherwise
 * from fixed English or Arabic text picked by the Lingver locale. Error paths log with the place
 * tag the caller passes.
 */
package com.dallevik.core.data.rest.response

import com.dallevik.core.data.exception.DukanException
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.NotSupportedException
import com.dallevik.core.data.exception.ServerException
import com.dallevik.core.data.exception.TooManyRequestsException
import com.dallevik.core.data.exception.UnAuthorizedException
import com.google.gson.Gson
import logging.Logger
import lingver.Lingver
import app.network.ApiResult
import app.network.ServerErrorResponse
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeApiResult(execute: suspend () -> Response<out T?>, place: String): ApiResult<T> {
    // Default text for errors without a server message: Arabic when the locale language is "ar",
    // English otherwise.
    val errorMsg = if (Lingver.getInstance().locale.language == "ar")
        "حدثت مشكلة في استرداد البيانات من النظام. \n  الرجاء المحاولة مرة أخرى."
    else
        "There was a problem retrieving data from the system. \nPlease try again."
    return try {
        val response = execute()
        if (response.isSuccessful) {
            // The body type is nullable, so Success may hold null; the cast does not check the
            // value.
            ApiResult.Success(response.body() as T)
        } else {
            // Statuses 401, 404 and 500 are matched first and get fixed localized messages; their
            // error body is never read.
            if (response.code() == 401) {
                Logger.log("place : $place UnAuthorized Access")
                ApiResult.Error(UnAuthorizedException(
                        if (Lingver.getInstance().locale.language == "ar")
                            "دخول غير مرخص"
                        else
                            "Your session has expired."))
            } else if (response.code() == 404) {
                Logger.log("place : $place Not found, please try again later.")
                ApiResult.Error(NotFoundException(
                        if (Lingver.getInstance().locale.language == "ar")
                            "غير موجود ، يرجى المحاولة مرة أخرى.\n"
                        else
                            "Not found, please try again later."
                ))
            } else if (response.code() == 500) {
                Logger.log("place : $place Server error, please try again.")
                ApiResult.Error(ServerException(
                        if (Lingver.getInstance().locale.language == "ar")
                            "خطأ في الخادم ، يرجى المحاولة مرة أخرى.\n"
                        else
                            "Server error, please try again."))
            } else {
                // The error body is read once here, and the string is reused for both the 429
                // check and JSON parsing.
                val errorBody = response.errorBody()?.string()
                // A 429 with a null or empty body is not reported as too many requests; it falls
                // through to the parsing branch like any other status.
                if (!errorBody.isNullOrEmpty() && response.code() == 429) {
                    Logger.log("place : $place TooManyRequests Exception $errorBody")
                    ApiResult.Error(TooManyRequestsException(message = errorMsg, responseBody = errorBody))
                } else {
                    // If Gson throws while parsing, the catch clauses below still produce an Error
                    // carrying errorMsg.
                    val errorResponse = errorBody?.let { Gson().fromJson(it, ServerErrorResponse::class.java) }
                    if (errorResponse?.message != null) {
                        // With a server message, 410 becomes NotSupportedException and any other
                        // status becomes DukanException, both carrying that message.
                        if (response.code() == 410) {
                            Logger.log("place : $place NotSupported Exception ${errorResponse?.message}")
                            ApiResult.Error(NotSupportedException(errorResponse?.message.orEmpty()))
                        } else {
                            Logger.log("place : $place Dukan Exception ${errorResponse?.message}")
                            ApiResult.Error(DukanException(errorResponse?.message.orEmpty()))
                        }
                    } else {
                        // No usable message, e.g. a 503 whose error body is absent or lacks a
                        // message field, ends as IOException with the default text.
                        Logger.log("place : $place. Error ${response.code()} ${response.message()}")
                        ApiResult.Error(IOException(errorMsg))
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates. This clause must stay before the
        // IllegalStateException one, because CancellationException is a subclass of it and would
        // otherwise be turned into an Error.
        throw e
    } catch (e: IllegalStateException) {
        Logger.log("place : $place. IllegalStateException ${e.message}")
        ApiResult.Error(IllegalStateException(errorMsg))
    } catch (e: UnknownHostException) {
        // An unresolved host name maps to a localized connectivity message instead of errorMsg.
        Logger.log("place : $place. UnknownHostException ${e.message}")
        ApiResult.Error(UnknownHostException(
                if (Lingver.getInstance().locale.language == "ar")
                    "لا يبدو أنك متصل بالإنترنت. يرجى التحقق من اتصالك وحاول مرة أخرى."
                else
                    "You don’t seem to be connected to the internet. Please check your connection and try again."))
    } catch (e: Exception) {
        // Any other exception, including an IOException from the call, becomes IOException with
        // errorMsg; the original is only logged by its message.
        Logger.log("place : $place. Exception ${e.message}")
        ApiResult.Error(IOException(errorMsg))
    }
}
