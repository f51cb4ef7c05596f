/*
 * Builds ChatRepositoryHolder; get() resolves its single argument by type in this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import chat.holders.ChatRepositoryHolder
import org.koin.core.scope.Scope

fun Scope.ChatRepositoryHolderDefinition() = ChatRepositoryHolder(
  get()
)
