package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

// Hands the collector to the given scheduler, which then collects the source flow.
class FlowEmitOnLambda(
    internal val sourceFlow: Flow<String>,
    internal val scheduler: Schedulers
) : Function1<FlowCollector<String>, Unit> {

    override fun invoke(collector: FlowCollector<String>) {
        // Each call schedules a fresh runnable that pairs this lambda, holding the source flow,
        // with the given collector.
        runOnScheduler(scheduler, EmitOnRunnable(this, collector))
    }
}
