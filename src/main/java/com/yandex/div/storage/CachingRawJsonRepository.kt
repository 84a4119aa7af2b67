/*
 * Keeps an in-memory map of StoredDivData by id in front of a DivStorage. Reads are served from
 * the map first, and only the missing ids go to storage. Saves write to the map before storage,
 * and removals evict only the ids that storage reports as removed. Every public call runs inside
 * DivPerformanceTracker.trace, and each StorageException is wrapped into a
 * RawJsonRepositoryException.
 */
package com.yandex.div.storage

import com.yandex.div.storage.database.StorageException
import performance.DivPerformanceTracker
import rawjson.StoredDivData

internal class CachingRawJsonRepository(
    private val divStorage: DivStorage,
) : RawJsonRepository {
    /**
     * This map has no size limit; an entry leaves it only through removeWhere.
     */
    private val cache: MutableMap<String, StoredDivData> = mutableMapOf()
    private var pendingIds: Set<String> = setOf()

    /**
     * Example: for ids [a, b, c] with only b cached, storage is asked for {a, c}, and the result
     * lists the storage rows first and b last. Duplicate ids collapse in the storage request, but
     * a cached duplicate is appended once per occurrence.
     */
    override fun getByIds(ids: List<String>): RawJsonRepositoryResult = DivPerformanceTracker.trace {
        return if (ids.isEmpty()) {
            RawJsonRepositoryResult.empty
        } else {
            val loadFromStorageIds = ids.toMutableSet()
            val cachedValues = ArrayList<StoredDivData>(ids.size)

            ids.forEach { id ->
                val cached = cache[id]
                if (cached != null) {
                    cachedValues.add(cached)
                    loadFromStorageIds.remove(id)
                }
            }

            if (loadFromStorageIds.isNotEmpty()) {
                val loadResult = loadFromStorage(loadFromStorageIds)
                // Loaded rows are cached so the next request for the same id skips storage. An id
                // that storage fails to return is not cached and will be requested again.
                loadResult.resultData.forEach {
                    cache[it.id] = it
                }
                return@trace loadResult.appendData(cachedValues)
            } else {
                // When every id is cached, storage is never touched and the error list is empty.
                RawJsonRepositoryResult(cachedValues, listOf())
            }
        }
    }

    override fun removeWhere(predicate: (StoredDivData) -> Boolean): RawJsonRepositoryRemoveResult =
        DivPerformanceTracker.trace {
            val (removedIds, errors) = divStorage.removeData(predicate)

            val wrappedErrors = wrapErrors(errors)
            // Eviction follows storage, not the predicate: an entry is dropped only if storage
            // reports its id as removed.
            removeFromCache(removedIds)

            return@trace RawJsonRepositoryRemoveResult(removedIds, wrappedErrors)
        }

    override fun saveData(payload: RawJsonRepository.SavePayload): RawJsonRepositoryResult =
        DivPerformanceTracker.trace {
            // The cache is filled before the write and keeps these rows even if putData reports
            // errors. The result echoes payload.data rather than what storage accepted.
            payload.data.forEach {
                cache[it.id] = it
            }
            val databaseActionResult =
                divStorage.putData(payload.data, actionOnError = payload.actionOnError)

            val errors = mutableListOf<RawJsonRepositoryException>()
            val wrappedErrors = wrapErrors(databaseActionResult.errors)
            errors.addAll(wrappedErrors)

            return@trace RawJsonRepositoryResult(payload.data, errors)
        }

    private fun loadFromStorage(ids: Set<String>): RawJsonRepositoryResult {
        val storageDeferredErrors: MutableList<RawJsonRepositoryException> = mutableListOf()
        val (restoredData, errors) = divStorage.loadData(ids)
        storageDeferredErrors.addAll(wrapErrors(errors))
        return RawJsonRepositoryResult(restoredData, storageDeferredErrors)
    }

    private fun removeFromCache(ids: Set<String>) {
        ids.forEach { id ->
            cache.remove(id)
        }
    }

    private fun wrapErrors(list: List<StorageException>): List<RawJsonRepositoryException> {
        return list.map { storageException ->
            RawJsonRepositoryException(storageException)
        }
    }
}
