package com.ralveza.screencast

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.MediaColumns as M

/**
 * The phone's media store (authority "media") as the app reads it: rows of the tables "video",
 * "audio" and "images" (the second segment of the uri), with the columns the projection asks for.
 */
class MediaStoreStandIn : ContentProvider() {
    private val cols = arrayOf(M._ID, M.TITLE, M.DISPLAY_NAME, M.MIME_TYPE, M.DATA, M.DURATION, M.SIZE, M.DATE_TAKEN)
    private val tables = HashMap<String, MutableList<Array<Any>>>()
    private var ids = 0

    /** Adds an item named [title] (shown as "title.ext") at [path]. */
    fun add(table: String, title: String, path: String, size: Long = 1, taken: Long = 0) {
        tables.getOrPut(table) { mutableListOf() }
            .add(arrayOf(++ids, title, "$title.${path.substringAfterLast('.')}", "", path, 1000, size, taken))
    }

    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(projection ?: cols).also { c ->
            tables[uri.pathSegments[1]].orEmpty().forEach { r -> c.addRow(c.columnNames.map { r[cols.indexOf(it)] }) }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
