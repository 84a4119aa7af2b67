/*
 * Unwraps one level of nesting and maps the inner value: SuccessResult(SuccessResult(2)) with
 * transform { it * 10 } becomes SuccessResult(20), SuccessResult(ErrorResult(e)) becomes
 * ErrorResult(e), and a throw from transform becomes an ErrorResult.
 */
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult

fun Flow<Any?>.flatten(transform: (value: Any?) -> Any?): Flow<Any?> {
    val thisTransform = this

    return flow {
        thisTransform.collect { value ->

            when (value) {
                is SuccessResult -> {
                    // Each outer SuccessResult must wrap an Either, and any item or inner value
                    // that is neither a SuccessResult nor an ErrorResult emits nothing.
                    val result = value.value as Either<Any?>
                    try {
                        // A nested error is unwrapped and emitted as an ErrorResult.
                        if (result is ErrorResult) {
                            emit(result)
                        } else if (result is SuccessResult) {
                            emit(SuccessResult(transform(result.value)))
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
