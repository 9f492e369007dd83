/*
 * Starts each favicon fetch on a new thread; the callback runs on the main thread.
 */
package com.module.browsermodule.util

import android.content.Context

object FaviconFetcher {

    fun fetchFavicon(context: Context, url: String,successAction: (String) -> Unit) {
        val runnable = FaviconFetchRunnable(url, context, successAction)
        Thread(runnable).start()
    }
}
