/*
 * Reads Cursor columns by name; getColumnIndexOrThrow throws IllegalArgumentException when the
 * column is absent.
 */
package hr.talronor.warehouse.utils

import android.database.Cursor

object CursorHelper {

    fun Cursor.getIntColumn(columnName:String):Int{
        return this.getInt(this.getColumnIndexOrThrow(columnName))
    }

    fun Cursor.getStringColumn(columnName:String):String{
        // A SQL NULL becomes "", so callers cannot tell it from an empty value.
        return this.getString(this.getColumnIndexOrThrow(columnName)) ?: ""
    }

    @JvmName("getIntColumnOf")
    fun getIntColumn(cursor: Cursor, columnName: String): Int = cursor.getIntColumn(columnName)

    /**
     * Unlike the extension form, this returns null for SQL NULL.
     */
    @JvmName("getStringColumnOf")
    fun getStringColumn(cursor: Cursor, columnName: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(columnName))
}
