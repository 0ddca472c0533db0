package hr.talronor.warehouse.utils

import android.database.Cursor

object CursorHelper {

    fun Cursor.getIntColumn(columnName:String):Int{
        // Throws IllegalArgumentException when the column is absent, instead of reading with index
        // -1.
        return this.getInt(this.getColumnIndexOrThrow(columnName))
    }

    fun Cursor.getStringColumn(columnName:String):String{
        return this.getString(this.getColumnIndexOrThrow(columnName))
    }
}
