/*
 * Wraps a single SuspendAction so it can be passed as one value.
 */
package app.ui.holder

import app.common.coroutines.SuspendAction

class UseCaseHolder(
    val coroutineUseCase: SuspendAction
)
