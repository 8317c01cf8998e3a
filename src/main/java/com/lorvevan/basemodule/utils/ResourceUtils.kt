/*
 * Gives app-wide access to the application Context and to values derived from it, without a
 * Context being passed in. context lazily finds the current Application through reflection on
 * ActivityThread and caches its application context. resources and the package name are cached on
 * first use, while display metrics are read again on each access. Members that use !! throw if no
 * context could be found.
 */
package com.lorvevan.basemodule.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

class ResourceUtils {
    companion object {
        private var packageName: String? = null
        private var appContext: Context? = null
        val context: Context?
            get() {
                // The reflective lookup is retried on every access until it succeeds; a failure is
                // only printed and leaves null.
                if (appContext == null) try {
                    val currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    val app = currentApplication.invoke(null)
                    appContext = (app as Application).applicationContext
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return appContext
            }
        private var appResource: Resources? = null
        val resources: Resources?
            get() {
                if (appResource == null) {
                    appResource = context!!.resources
                }
                return appResource
            }
        val displayMetrics: DisplayMetrics
            get() {
                return context!!.resources.displayMetrics
            }
        val height: Int
            get() {
                return displayMetrics.heightPixels
            }
        val width: Int
            get() {
                return displayMetrics.widthPixels
            }

        fun getAspectRatioWidth(aspectRatio: Float): Float {
            // For example, a 1080 px wide screen with aspectRatio 0.5 gives 540f.
            return width.toFloat() * aspectRatio
        }

        fun getString(resId: Int, vararg formatArgs: Any?): String {
            return context!!.getString(resId, *formatArgs)
        }

        /**
         * @description 通过包名获取资源标识
         * @param name   :资源名称
         * @param defType:资源类型
         * @return 资源标识
         */
        private fun identifier(name: String, defType: String): Int {
            // getIdentifier returns 0 when no resource matches the name and type.
            return resources!!.getIdentifier(name, defType, packageName())
        }

        /**
         * @description 获取包名
         * @return 包名
         */
        private fun packageName(): String? {
            if (packageName == null) packageName = context!!.packageName
            return packageName
        }

        fun getSharedPreferences(name: String?): SharedPreferences {
            return context!!.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

        /**
         * @description 通过资源文件获取图片
         * @param resId	:资源id
         * @return Drawable
         */
        fun getDrawable(resId: Int): Drawable? {
            val context = context
            val resources = context?.resources
            return resources?.getDrawable(resId, context?.theme)
        }
    }

    init {
        // Reading the getter here makes construction trigger the lookup, and the assignment keeps
        // whatever it returns.
        appContext = context
    }
}
