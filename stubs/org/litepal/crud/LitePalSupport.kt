// Stand-in for LitePal's model base class: save() writes the model's fields to its table.
package org.litepal.crud

import android.content.ContentValues
import org.litepal.LitePal

open class LitePalSupport {
    /** The row's _id; 0 until the first save. */
    internal var baseObjId = 0L

    /** Inserts the row the first time, updates the same row after that. */
    fun save(): Boolean {
        val values = ContentValues()
        for (f in LitePal.columns(javaClass)) when (val v = f.get(this)) {
            null -> values.putNull(f.name)
            is Int -> values.put(f.name, v)
            is Long -> values.put(f.name, v)
            is Boolean -> values.put(f.name, v)
            else -> values.put(f.name, v.toString())
        }
        val db = LitePal.db(javaClass)
        val table = javaClass.simpleName
        if (baseObjId > 0) return db.update(table, values, "_id = ?", arrayOf(baseObjId.toString())) > 0
        baseObjId = db.insert(table, null, values)
        return baseObjId > 0
    }
}
