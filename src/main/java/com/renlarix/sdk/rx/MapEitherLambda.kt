/*
 * Transforms the payload of each SuccessResult and passes ErrorResult values through untouched, so
 * with transform { it + 1 } SuccessResult(1) becomes SuccessResult(2).
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

fun Flow<Any?>.map(transform: (value: Any?) -> Any?): Flow<Any?> {
    val thisTransform = this

    return flow {
        thisTransform.collect { value ->

            when (value) {
                is SuccessResult -> {
                    try {
                        emit(
                            SuccessResult(
                                transform(value.value)
                            )
                        )
                    } catch (ex: Throwable) {
                        // A throw from transform is turned into an ErrorResult item, so the flow
                        // keeps collecting later values.
                        emit(ErrorResult(ex))
                    }
                }

                is ErrorResult -> {
                    emit(value)
                }
            }
        }
    }
}
