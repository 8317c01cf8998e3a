/*
 * Keeps a process-wide list of activities in creation order, newest last, and finishes groups of
 * them on request. Entries are added and removed from lifecycle callbacks. Each removal helper
 * drops the chosen activities from the list before calling finish on them. They work either from
 * the top down to a given activity or class, or from the bottom up to one. rootClass is lateinit
 * and must be set through updateRootActivityStatus before removeLastToRoot runs.
 */
package com.lorvevan.commonmodule.lifecycle

import android.app.Activity

object ActivityStackManager {
    private val linkActivities: MutableList<Activity> = arrayListOf()

    lateinit var rootClass: Class<out Activity>
    private var rootActivityAlive: Boolean = false

    /**
     * Finishes every activity above the last occurrence of the given one, topmost first. Example:
     * with [A,B,C,D] and B, the range is indices 2..3, so D and then C are finished. If the
     * activity is absent, lastIndexOf gives -1 and the whole list is finished. reversed() copies
     * the subList view, so removing from the backing list does not break the iteration.
     */
    fun removeLastTo(activity: Activity) {
        val activityIndex = linkActivities.lastIndexOf(activity)
        val activitiesNeedDelete = linkActivities.subList(activityIndex + 1, linkActivities.size)
        activitiesNeedDelete.reversed().forEach {
            linkActivities.remove(it)
            it.finish()
        }
    }

    fun removeLastToRoot() {
        // If no activity of rootClass is listed, indexOfLast gives -1 and index becomes 0, so
        // everything is finished.
        val index = linkActivities.indexOfLast { it.javaClass == rootClass } + 1
        val activitiesNeedDelete = linkActivities.subList(index, linkActivities.size)
        activitiesNeedDelete.reversed().forEach {
            linkActivities.remove(it)
            it.finish()
        }
    }

    /**
     * Same as the instance version, but it stops at the last activity whose exact class matches.
     */
    fun removeLastTo(clazz: Class<out Activity>) {
        val index = linkActivities.indexOfLast { it.javaClass == clazz } + 1
        val activitiesNeedDelete = linkActivities.subList(index, linkActivities.size)
        activitiesNeedDelete.reversed().forEach {
            linkActivities.remove(it)
            it.finish()
        }
    }

    fun add(activity: Activity) {
        linkActivities.add(activity)
    }

    /**
     * Only empties the list; the activities themselves are not finished.
     */
    fun clearActivities() {
        linkActivities.clear()
    }

    fun finishActivities() {
        // Removing through the iterator lets the list be emptied while it is traversed, oldest
        // activity first.
        val iterator = linkActivities.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            iterator.remove()
            next.finish()
        }
    }

    fun getSize() = linkActivities.size

    fun getTopActivity() = linkActivities.lastOrNull()

    fun hasActivity(item: Activity) = linkActivities.contains(item)

    fun hasActivity(clazz: Class<out Activity>) = linkActivities.any { it.javaClass == clazz }

    fun isRootActivityAlive() = rootActivityAlive

    fun remove(activity: Activity) {
        linkActivities.remove(activity)
    }

    /**
     * Finishes every activity below the first occurrence of the given one, oldest first, and keeps
     * that activity and those above it. Example: [A,B,C] with C finishes A and then B. If the
     * activity is absent, length falls back to size and all are finished.
     */
    fun removeTo(activity: Activity) {
        val length = linkActivities.indexOf(activity).takeIf { it >= 0 } ?: linkActivities.size
        val activitiesNeedDelete = linkActivities.subList(0, length)
        // toList() copies the view, because removing from linkActivities would otherwise
        // invalidate the subList being iterated.
        activitiesNeedDelete.toList().forEach {
            linkActivities.remove(it)
            it.finish()
        }
    }

    fun removeTo(clazz: Class<out Activity>) {
        val length = linkActivities.indexOfFirst { it.javaClass == clazz }
            .takeIf { it >= 0 } ?: linkActivities.size
        val activitiesNeedDelete = linkActivities.subList(0, length)
        activitiesNeedDelete.toList().forEach {
            linkActivities.remove(it)
            it.finish()
        }
    }

    fun size() = linkActivities.size

    fun updateRootActivityStatus(rootActivityAlive: Boolean, rootClass: Class<out Activity>) {
        this.rootActivityAlive = rootActivityAlive
        this.rootClass = rootClass
    }
}
