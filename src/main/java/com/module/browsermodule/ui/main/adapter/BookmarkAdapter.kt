/*
 * Turns bookmark items into home-screen tiles: type 0 shows a built-in site icon, type 1 a user
 * bookmark with a fetched favicon and an edit-mode delete button, type 2 an add tile. Missing
 * favicons are fetched in the background. The callback stores the file path on the item and loads
 * it only if the view still shows that item.
 */
package com.module.browsermodule.ui.main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.module.browsermodule.R
import com.module.browsermodule.model.BookmarkItem
import com.module.browsermodule.util.FaviconFetcher
import com.briveto.basemodule.app.ClickUtils
import org.jetbrains.anko.doAsync

/**
 * Delete buttons appear only on type-1 items, and only while editMode is true.
 */
class BookmarkAdapter(data: List<BookmarkItem> , var editMode:Boolean): BaseQuickAdapter<BookmarkItem, BaseViewHolder>(R.layout.item_bookmark_home,data){

    override fun convert(helper: BaseViewHolder, item: BookmarkItem) {

        helper.addOnClickListener(R.id.btnDelete)
        val ivDelete = helper.getView<ImageView>(R.id.btnDelete)
        // Hidden on every bind because rows are reused; only the type-1 branch shows it again, and
        // only in edit mode.
        ClickUtils.hide(ivDelete)
        val rotation = ivDelete.rotation
        // Tags the view with its current item so the async favicon callback can check by identity
        // that the row wasn't rebound meanwhile.
        helper.getView<ImageView>(R.id.imgImg).setTag(R.id.imgImg, item)

        when(item.type){
            0-> {
                // Titles not in the built-in map fall back to the placeholder.
                helper.setImageResource(R.id.imgImg, siteIcons[item.title]?.first ?: R.mipmap.browse_placeholderl)
            }
            1->{
                if (item.img.isEmpty()){
                    helper.setImageResource(R.id.imgImg, R.mipmap.browse_placeholderl)
                    // No cached icon yet: fetch the site's favicon in the background
                    doAsync {
                        FaviconFetcher.fetchFavicon(mContext,item.url){
                            // Storing the path makes the next bind of this item load it directly
                            // instead of fetching again.
                            item.img =it
                            val imageView = helper.getView<ImageView>(R.id.imgImg)
                            if (imageView.getTag(R.id.imgImg) === item) Glide.with(mContext).asBitmap().load(item.img).apply(requestOptions).into(imageView)
                        }
                    }

                }else{
                    Glide.with(mContext).asBitmap().load(item.img).apply(requestOptions).into(helper.getView<ImageView>(R.id.imgImg))
                }
                if (editMode)ClickUtils.show(ivDelete)
            }
            2->{
                helper.setImageResource(R.id.imgImg, R.mipmap.browse_add)
            }
        }

        helper.setText(R.id.textText, item.title)
    }

    /**
     * Shared by both Glide loads: the placeholder shows until the bitmap arrives, which is then
     * scaled with fitCenter.
     */
    val requestOptions = RequestOptions()
        .placeholder(R.mipmap.browse_placeholderl)
        .fitCenter()

    companion object{
        // Built-in sites: name to (icon resource, address)
        val siteIcons = mapOf(
            "Facebook" to (R.mipmap.ic_facebook to "https://www.facebook.com/"),
            "Youtube" to (R.mipmap.ic_youtube to "https://www.youtube.com/"),
            "Gmail" to (R.mipmap.ic_gmail to "https://mail.google.com/"),
            "Google" to (R.mipmap.ic_google to "https://www.google.com/"),
            "Twitter" to (R.mipmap.ic_twitter to "https://twitter.com/"),
            "Amazon" to (R.mipmap.ic_amazon to "https://www.amazon.com/")
        )

        // mapOf keeps insertion order, so index i in siteNames and siteUrls names the same site.
        val siteNames =  siteIcons.keys.toTypedArray()
        val siteUrls = siteIcons.values.map { it.second }.toTypedArray()
    }
}
