/*
 * Holds the rows returned by a read or save together with the wrapped errors, as an immutable
 * value.
 */
package com.yandex.div.storage

import rawjson.StoredDivData

/**
 * Contains stored data and corresponding errors
 */
internal data class RawJsonRepositoryResult(
    val resultData: List<StoredDivData>,
    val errors: List<RawJsonRepositoryException>,
) {

    /**
     * Returns a copy with the given rows placed after the existing ones; errors are carried over
     * unchanged.
     */
    fun appendData(data: Collection<StoredDivData>) =
        this.copy(resultData = this.resultData + data)

    companion object {
        private val EMPTY = RawJsonRepositoryResult(
            resultData = emptyList(),
            errors = emptyList(),
        )

        // Every read returns the same shared empty instance.
        val empty: RawJsonRepositoryResult
            get() = EMPTY
    }
}
