/*
 * Converts between JSON text, org.json trees and plain Kotlin collections, and pretty-prints JSON
 * text for display. One shared Gson instance backs the typed calls (getItem, getObject, getLists,
 * toJson). The org.json helpers recurse over nested data: fromJson turns JSONObject and JSONArray
 * into HashMap and ArrayList, and getJSONObject and getJSONArray turn those collections back into
 * org.json values for getJsonString. formatJson and the private format overloads only produce
 * indented text and never parse it. formatJson, getJsonString, getLists, getObject and
 * getResponseParams catch their own errors and fall back to an empty or null result, while getItem
 * and toJson let Gson exceptions through.
 */
package com.lorvevan.basemodule.utils

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lorvevan.basemodule.log.logE
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonUtils {
    companion object {
        /**
         * Complex map keys are written as arrays of key/value pairs, null fields are kept as
         * explicit nulls, and characters such as < or = stay unescaped; every Gson-based call here
         * shares these settings.
         */
        private val gson = GsonBuilder().enableComplexMapKeySerialization().serializeNulls()
            .disableHtmlEscaping().create()

        /**
         * @description 　对长字符进行格式化输出
         */
        private fun format(
            tagPrefix: String,
            list: ArrayList<Any>
        ): String {
            // Renders a list as bracketed text with one element per line, each line indented one
            // tab deeper than tagPrefix. Nested HashMap and ArrayList values recurse with that
            // deeper prefix, and String values are wrapped in quotes without escaping. For
            // example, prefix "" and ["a", 1] give "[\n\t\"a\",\n\t1\n]".
            val sb = StringBuilder()
            sb.append("[\n")
            val newPrefix = tagPrefix + "\t"
            var i = 0
            for (o in list) {
                // The counter puts a separator before every element except the first, so no
                // trailing comma is written.
                if (i > 0) {
                    sb.append(",\n")
                }
                sb.append(newPrefix) // 别忘记继续输出打印统一的 小尾巴 prefix
                if (o is java.util.HashMap<*, *>) {
                    sb.append(format(newPrefix, o as HashMap<String, Any>))
                } else if (o is java.util.ArrayList<*>) {
                    sb.append(format(newPrefix, o as ArrayList<Any>))
                } else {
                    if (o is String) sb.append('"').append(o).append('"') else sb.append(o)
                }
                i++
            }
            // An empty list still gets both newlines, so prefix "" yields "[\n\n]".
            sb.append('\n').append(tagPrefix).append(']')
            return sb.toString()
        }

        private fun format(
            tagPrefix: String,
            map: HashMap<String, Any>
        ): String {
            // Uses the same layout as the list overload, but each entry is written as a quoted
            // key, a colon and the value; entries come out in HashMap iteration order.
            val sb = java.lang.StringBuilder()
            sb.append("{\n") // 换行
            val newPrefix = tagPrefix + "\t"
            var i = 0
            for ((key, value) in map) {
                if (i > 0) {
                    sb.append(",\n") // 末尾 换行
                }
                sb.append(newPrefix) // 别忘记继续输出打印统一的 小尾巴 prefix
                sb.append('"').append(key).append("\":")
                if (value is java.util.HashMap<*, *>) {
                    sb.append(format(newPrefix, value as HashMap<String, Any>))
                } else if (value is java.util.ArrayList<*>) {
                    sb.append(format(newPrefix, value as ArrayList<Any>))
                } else {
                    if (value is String) sb.append('"').append(value).append('"') else sb.append(
                        value
                    )
                }
                i++
            }
            sb.append('\n').append(tagPrefix).append('}')
            return sb.toString()
        }

        /**
         * Appends one tab per level. Zero or negative indent appends nothing, so a level that
         * drops below zero on unbalanced input just loses its indentation.
         */
        private fun addIndentBlank(sb: java.lang.StringBuilder, indent: Int) {
            try {
                var i = 0
                while (i < indent) {
                    sb.append('\t')
                    i++
                }
            } catch (e: Exception) {
                logE("formatJson", Arrays.toString(e.stackTrace))
            }
        }

        /**
         * Mirrors fromJson(JSONObject) for arrays: nested objects and arrays become HashMap and
         * ArrayList recursively. Every other element, including JSONObject.NULL entries, is added
         * unchanged, so positions are preserved.
         */
        private fun fromJson(jsonArray: JSONArray): ArrayList<Any> {
            val out = java.util.ArrayList<Any>()
            var i = 0
            val length = jsonArray.length()
            while (i < length) {
                var value = jsonArray.opt(i)
                if (value is JSONObject) {
                    value =
                        fromJson(value)
                } else if (value is JSONArray) {
                    value =
                        fromJson(value)
                }
                out.add(value)
                i++
            }
            return out
        }

        /**
         * Inverse of fromJson: only HashMap and ArrayList values are converted recursively.
         * Anything else, including other Map or List types, is handed to JSONArray.put as it is.
         */
        private fun getJSONArray(list: ArrayList<Any>): JSONArray {
            val array = JSONArray()
            for (value in list) {
                var objectValue = value
                if (objectValue is HashMap<*, *>) {
                    objectValue =
                        getJSONObject(objectValue as HashMap<String, Any?>)
                } else if (objectValue is ArrayList<*>) {
                    objectValue =
                        getJSONArray(objectValue as ArrayList<Any>)
                }
                array.put(objectValue)
            }
            return array
        }

        /**
         * The parameter accepts any Map, but nested values are converted only when they are
         * HashMap or ArrayList. A null value makes JSONObject.put remove the key, so null entries
         * do not appear in the output.
         */
        private fun getJSONObject(map: Map<String, Any?>): JSONObject {
            val json = JSONObject()
            for ((key, value) in map) {
                var objectValue = value
                if (objectValue is HashMap<*, *>) {
                    objectValue = getJSONObject(objectValue as Map<String, Any?>)
                } else if (objectValue is ArrayList<*>) {
                    objectValue = getJSONArray(objectValue as ArrayList<Any>)
                }
                json.put(key, objectValue)
            }
            return json
        }

        fun formatJson(json: String?): String? {
            var jsonFormat = ""
            try {
                if (json != null && json != "") {
                    // Pretty-prints by scanning one character at a time while tracking the nesting
                    // level and whether the scan is inside a quoted string. Input whitespace is
                    // copied through unchanged, and the text is never validated. Null or empty
                    // input returns "".
                    val sb = java.lang.StringBuilder()
                    val tab = "\t"
                    // Output always begins with a tab and a newline. For example, {"a":1} becomes
                    // "\t\n{\n\t\"a\":1\n}".
                    sb.append(tab).append("\n")
                    var last: Char = 0.toChar() // 记录前一个字符
                    var current: Char = 0.toChar() // 保存当前字符
                    var level = 0 // 记录层级
                    var isInQuotationMarks = false // 是否处于引号  中
                    var i = 0
                    while (i < json.length) {
                        last = current
                        current = json[i]
                        when (current) {
                            '{', '[' -> {
                                sb.append(current)
                                // 如果 此{ 不在"" 内部
                                if (!isInQuotationMarks) {
                                    sb.append('\n')
                                    level++
                                    addIndentBlank(
                                        sb,
                                        level
                                    )
                                }
                            }
                            '}', ']' -> {
                                // A closing bracket first drops a level, so it lines up with the
                                // line that opened it.
                                if (!isInQuotationMarks) {
                                    sb.append('\n')
                                    level--
                                    addIndentBlank(
                                        sb,
                                        level
                                    )
                                }
                                sb.append(current)
                            }
                            ',' -> {
                                sb.append(current)
                                // 如果 字符前面一个字符串不是 \
                                if (last != '\\' && !isInQuotationMarks) {
                                    sb.append('\n')
                                    addIndentBlank(
                                        sb,
                                        level
                                    )
                                }
                            }
                            '"' -> {
                                // 如果 字符前面一个字符串不是 \
                                if (last != '\\') {
                                    isInQuotationMarks = !isInQuotationMarks
                                }
                                sb.append(current)
                            }
                            '\\' -> {
                                sb.append(current)
                            }
                            else -> sb.append(current)
                        }
                        i++
                    }
                    jsonFormat = sb.toString()
                }
            } catch (e: Exception) {
                // jsonFormat is assigned only after the loop finishes, so on failure the partial
                // output is dropped and "" is returned.
                logE("formatJson", Arrays.toString(e.stackTrace))
            }
            return jsonFormat
        }

        fun fromJson(json: JSONObject): HashMap<String, Any> {
            // Converts a JSONObject into a HashMap, recursing into nested objects and arrays
            // through the two fromJson overloads. Keys whose value is JSONObject.NULL are left out
            // entirely, so callers cannot tell a null key from an absent one.
            val out = HashMap<String, Any>()
            val ris = json.keys()
            while (ris.hasNext()) {
                val key = ris.next()
                var value = json.opt(key)
                if (JSONObject.NULL == value) {
                    value = null
                }
                if (value != null) {
                    if (value is JSONObject) {
                        value =
                            fromJson(value)
                    } else if (value is JSONArray) {
                        value =
                            fromJson(value)
                    }
                    out[key] = value
                }
            }
            return out
        }

        fun <T> fromList(key: String, list: ArrayList<T>?): String {
            val json = StringBuilder()
            var last = ""
            // Builds a JSON array of one-key objects, one per element, with every value turned
            // into a quoted string through toString. For example, key "id" and [1, 2] give
            // [{"id":"1"},{"id":"2"}], and a null element becomes "null" in quotes. A null or
            // empty list returns "" rather than "[]".
            if (list != null && list.isNotEmpty()) {
                json.append("[")
                val length = list.size
                for (index in 0 until length) {
                    val value = list[index]
                    // last is the separator after this element: a comma for every element except
                    // the final one.
                    last = if (index != length - 1) "," else ""
                    json.append("{" + JSONObject.quote(key) + ":" + JSONObject.quote(value.toString()) + "}" + last)
                }
                json.append("]")
            }
            return json.toString()
        }

        fun <T> getItem(json: String?, typeToken: TypeToken<T>): T? {
            // Unlike getObject, this lets Gson exceptions propagate to the caller.
            return gson.fromJson(json, typeToken.type)
        }

        fun getJsonString(params: Map<String, Any>): String? {
            var string: String? = null
            try {
                // Only JSONException is caught, and in that case null is returned.
                string = getJSONObject(params).toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return string
        }

        fun <T> getLists(json: String?, clazz: Class<T>): ArrayList<T> {
            var data: ArrayList<T> = ArrayList()
            try {
                // ListOfJson describes List<clazz> to Gson, so the JSON array is parsed into a
                // list of clazz. Any exception leaves the empty list created above as the result.
                data =
                    gson.fromJson(
                        json,
                        ListOfJson(clazz)
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return data

        }

        fun <T> getObject(json: String?, clazz: Class<T>): T? {
            var t: T? = null
            try {
                // Any parse or type error is swallowed, and null is returned.
                t = gson.fromJson(json, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return t
        }

        /**
         * @description 检查返回参数, 并获取有效参数
         * @param result
         * @return
         */
        fun getResponseParams(result: String): Map<String, String> {
            // Flattens the top level of a JSON object into string pairs. Values that are null,
            // JSONObject.NULL, or empty once turned into text are left out, and nested objects or
            // arrays are kept as their JSON text. Empty or unparseable input gives an empty map.
            val data = HashMap<String, String>()
            if (!TextUtils.isEmpty(result)) {
                try {
                    val jsonObject = JSONObject(result)
                    val keysIterator =
                        jsonObject.keys()
                    while (keysIterator.hasNext()) {
                        val key = keysIterator.next()
                        var value = jsonObject.opt(key)
                        if (JSONObject.NULL == value) {
                            value = null
                        }
                        if (value != null && !TextUtils.isEmpty(value.toString())) {
                            data[key] = value.toString()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return data
        }

        fun getString(name: String?, jsonObj: JSONObject): String {
            // A name the object does not contain gives "".
            val hasKey: Boolean = jsonObj.has(name)
            var value = ""
            if (hasKey) {
                if (name == null) {
                    return ""
                }
                value = jsonObj.getString(name)
            }
            return value
        }

        /**
         * Uses the shared instance, so toJson(mapOf("a" to null)) produces {"a":null} instead of
         * {}.
         */
        fun toJson(value: Any?): String = gson.toJson(value)

        /**
         * A hand-built ParameterizedType that stands for List<T>, with raw type java.util.List and
         * no owner. It lets getLists pass a runtime Class where Gson needs a generic list type.
         */
        class ListOfJson<T>(wrapper: Class<T>) : ParameterizedType {
            private val wrapped: Class<*> = wrapper
            override fun getActualTypeArguments(): Array<Type> {
                return arrayOf(wrapped)
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return MutableList::class.java
            }
        }

    }
}
