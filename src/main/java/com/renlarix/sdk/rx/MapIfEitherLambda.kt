/*
 * Applies transform only to SuccessResult payloads that pass condition, re-wraps the others
 * unchanged in a new SuccessResult, and forwards ErrorResult values as they are.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

fun Flow<Any?>.mapIf(
    condition: (value: Any?) -> Boolean,
    transform: (value: Any?) -> Any?
): Flow<Any?> {
    val thisTransform = this

    return flow {
        thisTransform.collect { value ->

            when (value) {
                is SuccessResult -> {
                    try {
                        // Condition is evaluated inside the try, so a throw from it also yields an
                        // ErrorResult; for example, condition { it > 0 } maps SuccessResult(5) but
                        // leaves SuccessResult(-1) as it is.
                        if (condition(value.value)) {
                            emit(
                                SuccessResult(
                                    transform(value.value)
                                )
                            )
                        } else {
                            emit(
                                SuccessResult(
                                    value.value
                                )
                            )
                        }
                    } catch (ex: Throwable) {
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
