package common

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers a view model launches its work on. */
interface ViewModelDependencies {
    fun io(): CoroutineDispatcher
    fun main(): CoroutineDispatcher
    fun default(): CoroutineDispatcher
    fun background(): CoroutineDispatcher
    fun dispatcher(): CoroutineDispatcher
}
