/*
 * Error for status 429 that also keeps the raw error body text.
 */
package com.dallevik.core.data.exception

class TooManyRequestsException(message: String, val responseBody: String) : Exception(message)
