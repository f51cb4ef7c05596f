/*
 * Wraps a ZenleRoRepository given at construction and exposes it read-only as repository.
 */
package app.holder

import zenlero.domain.ZenleRoRepository

class ThirdHolder(val repository: ZenleRoRepository)
