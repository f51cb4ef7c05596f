/*
 * This Koin module registers the chat history and chat details view models as factories, so each
 * injection builds a new instance with arguments resolved from the graph.
 */
package get.dukan.grocerydelivery.app.presentation.view.chat

import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsViewModel
import get.dukan.grocerydelivery.app.presentation.view.chat.historyList.ChatHistoryViewModel
import org.koin.dsl.module

val chatModule = module {

    factory { ChatHistoryViewModel( get() ,get(), get(),get()) }
    factory { ChatDetailsViewModel( get() ,get(), get(), get(), get() ) }
}
