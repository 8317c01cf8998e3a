/*
 * Maps each interval tick t to 1 minus t, so tick 1 yields 0.
 */
package com.lorvevan.masterproject

import io.reactivex.functions.Function

class CountdownMapper : Function<Long, Long> {
    private val initialValue = 1L

    override fun apply(t: Long): Long {
        return initialValue - t
    }

}
