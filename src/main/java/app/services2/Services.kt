/*
 * Groups a VerticalRepository and a TokenStore into one holder object.
 */
package app.services2

import app.data.vertical.VerticalRepository
import auth2.TokenStore

class Services(val primary: VerticalRepository, val secondary: TokenStore)
