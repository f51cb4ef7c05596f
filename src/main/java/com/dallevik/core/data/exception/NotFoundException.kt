/*
 * Error that safeApiResult returns for status 404, with a localized message.
 */
package com.dallevik.core.data.exception

class NotFoundException(message: String) : Exception(message)
