// Stand-in for LitePal (the ORM): its entry point. One SQLite database file; one table per model
// class, a column per declared non-static field, a hidden auto-increment key _id.
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import org.litepal.crud.LitePalSupport

object LitePal {
    private lateinit var helper: SQLiteOpenHelper

    fun initialize(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /** Every row of the model's table, in insertion order. */
    fun <T> findAll(modelClass: Class<T>): List<T> {
        val fields = columns(modelClass)
        val rows = ArrayList<T>()
        db(modelClass).query(modelClass.simpleName, null, null, null, null, null, "_id").use { c ->
            while (c.moveToNext()) {
                val row = modelClass.getDeclaredConstructor().newInstance()
                (row as LitePalSupport).baseObjId = c.getLong(c.getColumnIndexOrThrow("_id"))
                for (f in fields) {
                    val i = c.getColumnIndexOrThrow(f.name)
                    f.set(row, if (c.isNull(i)) null else when (f.type.kotlin) {
                        Int::class -> c.getInt(i)
                        Long::class -> c.getLong(i)
                        Boolean::class -> c.getInt(i) != 0
                        else -> c.getString(i)
                    })
                }
                rows.add(row)
            }
        }
        return rows
    }

    internal fun columns(modelClass: Class<*>): List<Field> = modelClass.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.onEach { it.isAccessible = true }

    /** The database, with the model's table made if it is not there yet. */
    internal fun db(modelClass: Class<*>): SQLiteDatabase = helper.writableDatabase.apply {
        execSQL("CREATE TABLE IF NOT EXISTS ${modelClass.simpleName} (_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + columns(modelClass).joinToString("") { ", " + it.name } + ")")
    }
}
