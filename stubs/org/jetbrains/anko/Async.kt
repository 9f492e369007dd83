// Stands in for Anko commons' Async.kt (org.jetbrains.anko): doAsync and Context.runOnUiThread only.
// doAsync runs the block on a shared background pool; runOnUiThread runs it on the main thread, at
// once when the caller is already there.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundPool: ExecutorService = Executors.newCachedThreadPool()

/**
 * Unlike Anko, there is no AnkoAsyncContext receiver, and exceptions stay in the Future without
 * being logged.
 */
fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> = backgroundPool.submit<Unit> { task() }

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
