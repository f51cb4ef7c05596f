package app.network.model

/** What a RequestExecutor gives back for a RequestData; nothing in the app reads members of it yet. */
class ResponseData
