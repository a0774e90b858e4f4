/*
 * Stand-in for Anko's doAsync / uiThread (org.jetbrains.anko:anko-commons is not served): the task
 * runs on a background thread with the receiver in reach; uiThread runs its block on the main
 * looper with that receiver. As in Anko, an exception in the task is swallowed.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val receptor: T)

private val executor = Executors.newCachedThreadPool { tarefa -> Thread(tarefa).apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val contexto = AnkoAsyncContext(this)
    return executor.submit<Unit> {
        try {
            contexto.task()
        } catch (e: Throwable) {
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    Handler(Looper.getMainLooper()).post { f(receptor) }
    return true
}
