/*
 * Stores and reads Int and String values in one app-private SharedPreferences file. Writes default
 * to apply(), which updates memory at once and saves to disk in the background. Passing commit =
 * true writes synchronously instead. The plain forms delegate to the extensions and carry @JvmName
 * because each extension compiles to a JVM method with the same parameter list, which would
 * otherwise clash.
 */
package hr.talronor.warehouse.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesHelper {

    /**
     * Every key lives in this one file, so renaming it would make all saved values unreachable.
     */
    private const val SHARED_PREFERENCE_NAME = "NPlusWarehouse"


    fun Context.getPreferencesInt(prefName:String, defaultValue:Int = 0):Int{
        // Returns defaultValue (0 unless given) when the key is absent; SharedPreferences throws
        // ClassCastException if the key holds a non-Int value.
        return sharedPreferences.getInt(prefName,defaultValue)
    }

    /**Returns sharedPreferences, constants [SHARED_PREFERENCE_NAME] used internally as a persistence key*/
    private val Context.sharedPreferences: SharedPreferences
        get() = getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**Put an Int type value into sharedPreferences, by default with apply*/
    fun Context.editPreferenceInt(name: String, value: Int, commit:Boolean = false) {
        sharedPreferences.edit().apply{
            putInt(name, value)
            // When commit is true, commit() blocks the caller and its boolean result is discarded,
            // so a failed write goes unnoticed.
            if(commit) commit() else apply()
        }
    }

    /**
     * The result is nullable because the platform getString is; with the non-null default it
     * returns that default for a missing key.
     */
    fun Context.getPreferencesString(prefName: String, defaultValue: String = ""):String?{
        return sharedPreferences.getString(prefName, defaultValue)
    }

    fun Context.editPreferencesString(name: String, value: String, commit: Boolean = false) {
        sharedPreferences.edit().apply{
            putString(name, value)
            if (commit) commit() else apply()
        }
    }

    /** Plain forms of the extensions above, for callers that pass the context first. */
    @JvmName("getPreferencesIntOf")
    fun getPreferencesInt(context: Context, prefName: String, defaultValue: Int = 0): Int = context.getPreferencesInt(prefName, defaultValue)
    /**
     * Same behaviour as the extension form; only the JVM name differs.
     */
    @JvmName("editPreferenceIntOf")
    fun editPreferenceInt(context: Context, name: String, value: Int, commit: Boolean = false) = context.editPreferenceInt(name, value, commit)
    @JvmName("getPreferencesStringOf")
    fun getPreferencesString(context: Context, prefName: String, defaultValue: String = ""): String? = context.getPreferencesString(prefName, defaultValue)
    @JvmName("editPreferencesStringOf")
    fun editPreferencesString(context: Context, name: String, value: String, commit: Boolean = false) = context.editPreferencesString(name, value, commit)
}
