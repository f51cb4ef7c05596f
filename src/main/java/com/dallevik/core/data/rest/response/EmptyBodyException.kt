package com.dallevik.core.data.rest.response

/** Thrown when a successful response carries no body. */
class EmptyBodyException : Exception()
