/*
 * Derives a site's /favicon.ico address, then downloads and decodes it. On the main thread it
 * saves the bitmap to cache and hands the file path to the callback. Any failure is only printed,
 * and the callback is not called.
 */
package com.module.browsermodule.util

import android.content.Context
import com.briveto.basemodule.app.DebugUtils.saveImageToCache
import org.jetbrains.anko.runOnUiThread
import java.net.HttpURLConnection
import java.net.URL

class FaviconFetchRunnable(
    private val url: String,
    private val context: Context,
    private val successAction: (String) -> Unit
) : Runnable {
    override fun run() {
        try {
            val count = url.count { it == '/' }
            val iconUrl = if (count > 2) {
                // Keep scheme and host, replace the path with /favicon.ico
                val index2 = url.indexOf('/', url.indexOf('/') + 2)
                URL(url.replaceRange(index2, url.length, "/favicon.ico").toString())
            } else {
                URL("$url/favicon.ico")
            }

            val connection = iconUrl.openConnection() as HttpURLConnection
            connection.readTimeout = 5000
            connection.requestMethod = "GET"
            connection.doInput = true

            val inputStream = connection.inputStream
            val bitmap = android.graphics.BitmapFactory.decodeStream(inputStream)
            context.runOnUiThread {
                val file = saveImageToCache(context, bitmap)
                successAction(file?.absolutePath ?: "")
            }

            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
