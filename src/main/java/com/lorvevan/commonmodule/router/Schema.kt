/*
 * Keeps a registry of local schema items and parses schema URLs against it. item() adds entries to
 * the shared items list. parse() splits an http(s) or xyqb URL into host, path and query params,
 * decoding the values unless told not to. For xyqb URLs it returns a copy of the matching
 * registered entry, with the URL's params merged over the entry's own. Registration must therefore
 * come before parsing, or native URLs parse to null, while web URLs need no registration and map
 * to the webview route.
 */
package com.lorvevan.commonmodule.router

import java.net.URLDecoder
import java.util.TreeMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 本地 Scheme 管理
 */
object Schema {

    const val NATIVE_ITEM_FLUTTER = "flutter"
    /**
     * Matched with startsWith, so "https" URLs count as well.
     */
    val URL_ITEM = "http"
    val NATIVE_ITEM = "xyqb"
    val PATH_SPECIAL_ITEM = "www.xyqb.com"

    /**
     * Order matters: parse returns the first entry whose getUrl() matches, and index reports
     * positions in this list.
     */
    val items: MutableList<SchemaItem> = mutableListOf()


    fun createLocalUrl(path: String, params: Map<String, String>): String {
        return "$NATIVE_ITEM://$path?${params.filter { it.value != null }.map {
            "${it.key}=${it.value}"
        }.joinToString("&")}"
    }

    /**
     * 解析获取对应的协议
     *  noPathEscape 不为 false 时不对参数值进行解码；参数值无法解码时返回 null
     */
    fun parse(url: String?, noPathEscape: Boolean? = false): SchemaItem? {
        if (url.isNullOrEmpty()) return null

        var matcher: Matcher? = null
        val item = SchemaItem()

        when {
            // Schema.URL_ITEM
            url.startsWith(URL_ITEM) -> {
                val pattern = Pattern.compile("(http|https)://([^?]+)\\??(.+)?")
                matcher = pattern.matcher(url)
            }
            // Schema.NATIVE_ITEM
            url.contains(NATIVE_ITEM) -> {
                val pattern = Pattern.compile("($NATIVE_ITEM)://([^?]+)\\??(.+)?")
                matcher = pattern.matcher(url)
            }
        }

        if (matcher != null && matcher.find()) {

            item.host = matcher.group(1)
            item.path = matcher.group(2)

            val srcValue = matcher.group(3)
            item.srcValue = srcValue
            item.srcPathSource = url

            srcValue?.let {

                // A single undecodable value makes the whole parse return null from inside this
                // lambda.
                item.params.putAll(getSchemaParams(it).mapValues { p ->
                    if (noPathEscape != false) p.value else try { URLDecoder.decode(p.value, "UTF-8") } catch (e: IllegalArgumentException) { return null }
                })
                // 判断是否携带 登录参数
                if (item.params["needLogin"] == "1") {
                    item.login = true
                }
            }

            when {
                url.startsWith(URL_ITEM) -> {
                    // Web items keep the query on the path, so "a.com/p?x=1" stays whole.
                    srcValue?.let { item.path = item.path + "?${srcValue}" }
                    // start web & h5 的逻辑不放到这里，这里返回 item 对象

                    item.login = true
                    item.type = ActionType.START_WEB
                    item.routerPath = "/common/open_webview"

                }

                /**
                 * scheme 挂载方式
                 */
                url.contains(NATIVE_ITEM) -> {

                    // Registered params are put first and the URL's params overwrite them; with no
                    // registered match this returns null.
                    return items.find { it.getUrl() == item.getUrl() }?.let {
                        val src = it.copy(
                            params = mutableMapOf<String, String>().apply {
                                putAll(it.params)
                                putAll(item.params)
                            }
                        )

                        // 支持动态追加 登录参数
                        if (item.params["needLogin"] == "1") {
                            src.login = true
                        }

                        src.srcValue = item.srcValue
                        src.srcPathSource = item.srcPathSource
                        src
                    }
                }

                /**
                 * flutter 处理
                 */
                url.contains(NATIVE_ITEM_FLUTTER) -> {
                }

                else -> return null

            }

            return item

        } else {
            return null
        }
    }

    private fun getSchemaParams(paramString: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // Keys are word characters, and values must be non-empty and free of '=' and '&'. Pairs
        // with the value "x" are dropped, later duplicates overwrite earlier ones, and the TreeMap
        // sorts by key. Example: "b=2&a=1&c=x" gives {a=1, b=2}.
        val pattern = Pattern.compile("(\\w+)=([^=&]+)&?")
        val matcher = pattern.matcher(paramString)
        while (matcher.find()) {
            try {

                val key = matcher.group(1)
                val value = matcher.group(2)
                if ("x" != value) {
                    params[key] = value
                }
            } catch (ignored: Exception) {
            }
        }

        return TreeMap(params)
    }

    fun index(url: String): Int {

        return parse(url)?.let {
            // Gives -1 when the URL does not parse or when the parsed item equals no registered
            // entry.
            items.indexOf(it)
        } ?: -1
    }

    fun isLocalSchemaProtocol(scheme: String?): Boolean {
        scheme?.let {
            return it.contains("$NATIVE_ITEM://") ||
                    it.contains(URL_ITEM) ||
                    it.contains(NATIVE_ITEM_FLUTTER)

        }

        return false
    }

    /**
     * url 为 null 或包含 NATIVE_ITEM 时返回 true
     */
    fun isNativeSchemaUrlOrNull(url: String?): Boolean {
        url?.let {
            return it.contains(NATIVE_ITEM)
        }
        return true
    }

    /**
     * Scheme 字符串 封装
     */
    fun item(closure: SchemaItem.() -> Unit) {
        val item = SchemaItem()
        item.closure()

        // Splits a path such as "home/tab?needLogin=1" into path "home/tab" and its query params,
        // which overwrite any set in the closure; values are not URL-decoded here.
        val pattern = Pattern.compile("([^?]+)\\??(.+)?")

        val matcher = pattern.matcher(item.path)

        if (matcher != null && matcher.find()) {
            item.path = matcher.group(1)
            matcher.group(2)?.let {
                item.params.putAll(getSchemaParams(it))
            }
        }
        items.add(item)
    }
}
