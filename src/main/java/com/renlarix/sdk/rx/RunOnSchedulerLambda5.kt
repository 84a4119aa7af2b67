/*
 * Forwards every upstream value unchanged, but collects the upstream inside a runOnScheduler block
 * for the given scheduler.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler

fun Flow<Any?>.subscribeOn(scheduler: Schedulers): Flow<Any?> {
    val thisTransformOnThread = this

    return flow {
        runOnScheduler(scheduler) {
            val thisFlow = this

            thisTransformOnThread.collect { value ->
                thisFlow.emit(value)
            }
        }
    }
}
