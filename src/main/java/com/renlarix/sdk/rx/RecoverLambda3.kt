/*
 * Replaces each ErrorResult with a SuccessResult holding what transform returns for its error, and
 * forwards SuccessResult values unchanged.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

fun Flow<Any?>.onErrorResumeNext(transform: FlowCollector<Any?>.(error: Throwable) -> Any?): Flow<Any?> {
    val thisTransformForConcurrency = this
    return flow {
        thisTransformForConcurrency.collect { value ->
            when (value) {
                is ErrorResult -> {
                    // Transform gets the collector as its receiver and may emit before its result
                    // is emitted, and any throw from it is not caught here.
                    emit(
                        SuccessResult(
                            this.transform(value.value)
                        )
                    )
                }

                is SuccessResult -> {
                    emit(value)
                }
            }
        }
    }
}
