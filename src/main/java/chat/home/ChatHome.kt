package chat.home

/**
 * Taken by ChatRepositoryAdapter, which keeps nothing of it; no caller uses a member of it.
 */
class ChatHome
