package app.internal

/**
 * Event that houses the payload for a list of fetched triggered actions.
 */
data class TriggeredActionsReceivedEvent(val triggeredActions: List<TriggeredAction>)
