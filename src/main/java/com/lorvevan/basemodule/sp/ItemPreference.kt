package com.lorvevan.basemodule.sp

import com.lorvevan.basemodule.utils.JsonUtils
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a setting as a JSON string in [MMKV] under a predefined key.
 *
 * @param sharedPrefs Storage the setting is written to.
 * @param name Key of the setting.
 * @param clazz Type of the instances that are stored in the setting.
 * @see com.lorvevan.basemodule.sp.SharedPrefsMMKV
 */

class ItemPreference<T>(
    val sharedPrefs: MMKV,
    val name: String,
    val clazz: Class<T>
) : ReadWriteProperty<Any?, String> {
    // Parsed lazily from itemValue and reset whenever a new value is stored
    var item: T? = null
        get() {
            // A null parse result is not cached, so the JSON is parsed again on every read until
            // it yields an object.
            if (field == null)
                field = JsonUtils.getObject(itemValue, clazz)
            return field
        }
        private set

    /**
     * Loaded from sharedPrefs ("" when nothing is stored yet).
     */
    var itemValue: String = sharedPrefs.getString(name, "") ?: ""

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return itemValue
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // Clear the cached object first so the next read of item parses the new string.
        item = null
        itemValue = value
        sharedPrefs.edit().putString(name, value).apply()
    }
}
