/*
 * Pairs the ids removed by a predicate removal with the wrapped storage errors.
 */
package com.yandex.div.storage

internal data class RawJsonRepositoryRemoveResult(
    val ids: Set<String>,
    val errors: List<RawJsonRepositoryException>
)
