package app.services

import auth2.TokenStore
import app.support.SupportPagesSource

/**
 * A data class, so callers can take it apart into the support-page source and the token store.
 */
data class ServicePair(val first: SupportPagesSource, val tokenStore: TokenStore)
