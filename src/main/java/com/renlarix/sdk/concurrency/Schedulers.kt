package com.renlarix.sdk.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The threads a task can run on. */
enum class Schedulers { Main, Background }

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val background by lazy { Executors.newSingleThreadExecutor() }

/** Runs [task] later on the thread of [scheduler]. */
fun runOnScheduler(scheduler: Schedulers, task: Runnable) {
    when (scheduler) {
        Schedulers.Main -> mainHandler.post(task)
        Schedulers.Background -> background.execute(task)
    }
}
