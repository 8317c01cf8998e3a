/*
 * Kotlin extensions for typed view lookup, chainable intent flag setters, index-based list loops,
 * per-side padding properties, pair conversions and ViewGroup child iteration. Each helper is
 * stateless and wraps a few framework calls on its receiver.
 */
package com.lorvevan.basemodule.utils

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.View
import android.view.ViewGroup

/**
 * The cast to non-null T throws when no view has this id, so callers get an exception rather than
 * null.
 */
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<T>(id) as T

inline fun <reified T : View> Dialog.find(id: Int): T = findViewById(id)

/**
 * view is null before the fragment has built its layout, and then the cast throws as well.
 */
inline fun <reified T : View> Fragment.find(id: Int): T = view?.findViewById<T>(id) as T

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)


val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * Each flag helper ORs one flag into the intent and returns the same intent, so calls chain, e.g.
 * intent.newTask().clearTask().
 */
inline fun Intent.multipleTask() = apply { addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK) }

inline fun Intent.newTask() = apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

inline fun Intent.clearTop() = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

inline fun Intent.singleTop() = apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }

inline fun Intent.clearTask() = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }

inline fun Intent.noHistory() = apply { addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY) }

inline fun Intent.noAnimation() = apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) }

inline fun Intent.clearWhenTaskReset() = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) }

inline fun Intent.excludeFromRecents() = apply { addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) }


inline fun <T> List<T>.forEachByIndex(f: (T) -> Unit) {
    // Indexes with get(i) instead of an iterator; for an empty list 0..-1 is empty, so f never
    // runs.
    for (i in 0..size - 1) f(get(i))
}

inline fun <T> List<T>.forEachWithIndex(f: (index: Int, T) -> Unit) {
    for (i in 0..size - 1) f(i, get(i))
}

inline fun <T> List<T>.forEachReversedByIndex(f: (T) -> Unit) {
    // Walks from the last index down to 0; an empty list gives -1 downTo 0, which runs nothing.
    for (i in size - 1 downTo 0) f(get(i))
}

inline fun <T> List<T>.forEachReversedWithIndex(f: (index: Int, T) -> Unit) {
    for (i in size - 1 downTo 0) f(i, get(i))
}


inline var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        setBackgroundDrawable(value)
    }

inline var View.leftPadding: Int
    get() = paddingLeft
    set(value) {
        // Each padding setter rewrites all four sides, copying the other three from the view's
        // current padding.
        setPadding(value, paddingTop, paddingRight, paddingBottom)
    }

inline var View.topPadding: Int
    get() = paddingTop
    set(value) {
        setPadding(paddingLeft, value, paddingRight, paddingBottom)
    }

inline var View.rightPadding: Int
    get() = paddingRight
    set(value) {
        setPadding(paddingLeft, paddingTop, value, paddingBottom)
    }

inline var View.bottomPadding: Int
    get() = paddingBottom
    set(value) {
        setPadding(paddingLeft, paddingTop, paddingRight, value)
    }

fun <F, S> Pair<F, S>.toKotlinPair() = kotlin.Pair(first, second)

fun <F, S> kotlin.Pair<F, S>.toAndroidPair() = android.util.Pair(first, second)

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

fun ViewGroup.forEachChildWithIndex(action: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        action(i, getChildAt(i))
    }
}

fun ViewGroup.firstChild(predicate: (View) -> Boolean): View =
        firstChildOrNull(predicate) ?: throw NoSuchElementException("No element matching predicate was found.")

/**
 * Scans children in index order and returns the first match, or null when nothing matches or there
 * are no children.
 */
inline fun ViewGroup.firstChildOrNull(predicate: (View) -> Boolean): View? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (predicate(child)) return child
    }
    return null
}
