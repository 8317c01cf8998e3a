/*
 * Adds clicks on top of the base delegate. Each bind runs the fragment lookup and then the
 * subclass's onItemBindViewHolder. After that it installs click and long-click listeners that call
 * the overridable hook first and the external listener second.
 */
package com.lorvevan.commonmodule.recyclerview

abstract class ExtItemClickViewDelegate<T, VH : DefaultViewHolder<T>> :
    DefaultItemViewDelegate<T, VH>() {
    private var onItemLongClickListener: ((T, Int, VH) -> Unit)? = null
    private var onItemClickListener: ((T, Int, VH) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, item: T) {
        super.onBindViewHolder(holder, item)
        onItemBindViewHolder(holder, item)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so moves made after binding are reflected; it is
            // RecyclerView.NO_POSITION (-1) when the holder has no adapter position.
            onItemClick(item, holder.bindingAdapterPosition, holder)
            onItemClickListener?.invoke(item, holder.bindingAdapterPosition, holder)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(item, holder.bindingAdapterPosition, holder)
            onItemLongClickListener?.invoke(item, holder.bindingAdapterPosition, holder)
            // The long click is consumed only when an external listener is set.
            onItemLongClickListener != null
        }
    }

    abstract fun onItemBindViewHolder(holder: VH, item: T)

    open fun onItemClick(item: T, position: Int, holder: VH) {

    }

    open fun onItemLongClick(item: T, position: Int, holder: VH) {

    }

    fun setOnItemClickListener(listener: (T, Int, VH) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (T, Int, VH) -> Unit) {
        onItemLongClickListener = listener
    }
}
