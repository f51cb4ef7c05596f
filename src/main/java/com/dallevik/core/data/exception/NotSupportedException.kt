/*
 * Error for a 410 response whose error body carries a message.
 */
package com.dallevik.core.data.exception

class NotSupportedException(message: String) : Exception(message)
