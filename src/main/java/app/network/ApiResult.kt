/*
 * Models a call outcome as either Success with data or Error with an exception.
 */
package app.network

sealed class ApiResult<out R> {

    data class Success<out T>(val data: T): ApiResult<T>()
    /**
     * Nothing plus out variance lets an Error stand for any ApiResult<T>.
     */
    data class Error(val exception: Exception): ApiResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
