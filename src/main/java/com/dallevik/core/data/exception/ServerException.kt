/*
 * Error that safeApiResult returns for status 500, with a localized message.
 */
package com.dallevik.core.data.exception

class ServerException(message: String) : Exception(message)
