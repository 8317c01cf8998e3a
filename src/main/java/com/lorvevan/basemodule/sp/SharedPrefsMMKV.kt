package com.lorvevan.basemodule.sp

import com.tencent.mmkv.MMKV

/**
 * Auto save/restore values in [MMKV] to properties in this class
 *
 * @param preferenceName Name of the [MMKV] instance, suffixed with "_mmkv".
 *
 * @see Preference
 */
abstract class SharedPrefsMMKV(var preferenceName: String) {
  /**
   * Must stay declared before demoData, since property initializers run in order and the delegate
   * is built with this value.
   */
  val DEFAULT_SP_STRING = ""

  /**
   * Lazy, so the MMKV instance is opened on first use, after preferenceName is set.
   */
  val sharedPrefs: MMKV
    by lazy { MMKV.mmkvWithID(preferenceName + "_mmkv") }

  var demoData: String by Preference(sharedPrefs, "demoData", DEFAULT_SP_STRING)

}
