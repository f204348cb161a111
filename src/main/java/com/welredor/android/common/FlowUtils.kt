/*
 * Adds a pass-through step to a Flow of lists that logs a header and then each element at verbose
 * level on every emission.
 */
package com.welredor.android.common

import com.welredor.android.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <T : Any> Flow<List<T>>.log(logger: Logger, header: String): Flow<List<T>> =
    onEach { list ->
        logger.v { "$header:" }
        list.forEach { logger.v { it.toString() } }
    }
