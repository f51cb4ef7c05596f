package app.services

import auth2.TokenStore
import app.support.SupportPagesSource

/**
 * Plain class, so equals compares identity and there is no copy, unlike a data class.
 */
class ServicePair(val first: SupportPagesSource, val second: TokenStore)
