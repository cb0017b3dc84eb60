package com.renlarix.sdk.rx

/** A cold stream: each collect runs it again and hands every value to the collector. */
fun interface Flow<T> {
    fun collect(collector: FlowCollector<T>)
}

fun interface FlowCollector<T> {
    fun emit(value: T)
}
