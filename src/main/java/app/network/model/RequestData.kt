package app.network.model

/** A request that a RequestExecutor runs; nothing in the app reads members of it yet. */
class RequestData
