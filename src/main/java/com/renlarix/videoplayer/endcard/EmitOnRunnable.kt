package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.rx.FlowCollector

/** Collects the lambda's source flow into [collector] on the thread that runs it. */
class EmitOnRunnable(
    private val lambda: FlowEmitOnLambda,
    private val collector: FlowCollector<String>
) : Runnable {
    override fun run() = lambda.sourceFlow.collect(collector)
}
