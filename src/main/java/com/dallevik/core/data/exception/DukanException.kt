package com.dallevik.core.data.exception

/** An error whose message the server wrote for the customer. */
class DukanException(message: String) : Exception(message)
