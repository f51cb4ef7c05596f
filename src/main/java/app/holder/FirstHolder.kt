/*
 * Wraps a ZenleRoRepository given at construction and exposes it read-only as dataSource.
 */
package app.holder

import zenlero.domain.ZenleRoRepository

class FirstHolder(val dataSource: ZenleRoRepository)
