/*
 * Builds ChatServiceHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import chat.holders.ChatServiceHolder
import org.koin.core.scope.Scope

fun Scope.ChatServiceHolderDefinition() = ChatServiceHolder(
  get()
)
