/*
 * Defines the contract for the persistent store behind the repository: batch load by id set, batch
 * put with an error policy, and removal by predicate. Each operation reports its failures as a
 * list of StorageException alongside its data.
 */
package com.yandex.div.storage

import com.yandex.div.storage.database.DatabaseActionResult
import com.yandex.div.storage.database.StorageException
import rawjson.StoredDivData

internal interface DivStorage {
    fun loadData(ids: Set<String>): LoadDataResult

    fun putData(data: List<StoredDivData>, actionOnError: DivDataRepository.ActionOnError): DatabaseActionResult

    fun removeData(predicate: (StoredDivData) -> Boolean): RemoveResult

    data class LoadDataResult(
        val restoredData: List<StoredDivData>,
        val errors: List<StorageException>
    )

    /**
     * These are the ids storage actually removed; the caching repository evicts exactly these from
     * its map.
     */
    data class RemoveResult(
        val ids: Set<String>,
        val errors: List<StorageException>
    )
}
