package com.lorvevan.basemodule.sp

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

/**
 * Delegates a property to a value stored in [MMKV] under a predefined key.
 *
 * @param sharedPrefs Storage the setting is read from and written to.
 * @param name Key of the setting.
 * @param default [T] typed default value of the setting field.
 * @see com.lorvevan.basemodule.sp.SharedPrefsMMKV
 */
@Suppress("UNCHECKED_CAST")
open class Preference<T>(
  val sharedPrefs: MMKV,
  val name: String,
  val default: T
) {

  /** Obtains a preference of type [T] from [sharedPrefs]. */
  private fun findPreference(name: String, default: T): T =
    with(sharedPrefs) {
      // The branch follows the runtime type of default; any other type is read as a String, which
      // throws ClassCastException unless default is a String.
      val res: Any = when (default) {
        is Long -> getLong(name, default)
        is String -> getString(name, default) ?: ""
        is Int -> getInt(name, default)
        is Boolean -> getBoolean(name, default)
        is Float -> getFloat(name, default)
        else -> getString(name, default as String) ?: ""
      }
      // A null String read is turned into "", so a String property never returns null.
      res as T
    }

  /** Saves a preference of type [T] into [sharedPrefs]. */
  private fun putPreference(name: String, value: T): SharedPreferences.Editor = with(sharedPrefs) {
    // Types other than the listed ones are stored as their toString(), which the read side cannot
    // turn back into T.
    when (value) {
      is Long -> putLong(name, value)
      is String -> putString(name, value)
      is Int -> putInt(name, value)
      is Boolean -> putBoolean(name, value)
      is Float -> putFloat(name, value)
      else -> putString(name, value.toString())
    }
  }

  open operator fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T = findPreference(name, default)

  open operator fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
  ) {
    // The returned editor is dropped without apply(); MMKV writes on each put call.
    putPreference(name, value)
  }
}
