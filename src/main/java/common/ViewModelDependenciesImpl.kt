package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Network and disk work on IO, results on Main, computation on Default. */
class ViewModelDependenciesImpl : ViewModelDependencies {
    override fun io(): CoroutineDispatcher = Dispatchers.IO
    override fun main(): CoroutineDispatcher = Dispatchers.Main
    override fun default(): CoroutineDispatcher = Dispatchers.Default
    override fun background(): CoroutineDispatcher = Dispatchers.IO
    override fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
