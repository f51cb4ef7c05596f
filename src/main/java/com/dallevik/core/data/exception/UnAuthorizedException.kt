/*
 * Error that safeApiResult returns for status 401, with a localized message.
 */
package com.dallevik.core.data.exception

class UnAuthorizedException(message: String) : Exception(message)
