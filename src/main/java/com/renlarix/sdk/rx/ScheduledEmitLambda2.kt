/*
 * Forwards each upstream value unchanged, making a separate runOnScheduler call on the given
 * scheduler to emit it.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler

fun Flow<Any?>.rxTransform(scheduler: Schedulers): Flow<Any?> {
    val thisTransformForConcurrency = this
    return flow {
        thisTransformForConcurrency.collect { value ->
            runOnScheduler(scheduler) {
                emit(value)
            }
        }
    }
}
