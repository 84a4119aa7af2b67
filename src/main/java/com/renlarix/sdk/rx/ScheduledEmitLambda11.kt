package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler

/**
 * Each value is emitted inside runOnScheduler on the given scheduler.
 */
fun Flow<Any?>.observeOn(scheduler: Schedulers): Flow<Any?> {
    val thisTransformForConcurrency = this

    return flow {
        thisTransformForConcurrency.collect { value ->
            // Each value is re-emitted on the given scheduler without waiting for it
            runOnScheduler(scheduler) {
                emit(
                    value
                )
            }
        }
    }
}
