/*
 * Lists game rooms in a RecyclerView, with each row showing the room's title, online count and
 * icon. Tapping anywhere on a row passes that room to onRoomClick. submitList swaps in the whole
 * list and redraws every row, and the id and roomNo fields are not shown here.
 */
package com.ralvolix.ui.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.databinding.ItemGameSelectionBinding

class GameSelectionAdapter(
    private val onRoomClick: (GameRoom) -> Unit
) : RecyclerView.Adapter<GameSelectionAdapter.ViewHolder>() {
    private var items: List<GameRoom> = emptyList()

    fun submitList(newItems: List<GameRoom>) {
        items = newItems
        // Every row is redrawn, since no diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGameSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemGameSelectionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GameRoom) {
            binding.tvGameTitle.text = item.title
            binding.tvOnlineCount.text = item.onlineCount.toString()
            binding.ivGameIcon.setImageResource(item.iconRes)
            // The listener is replaced on each bind, so a recycled row reports the room it
            // currently shows.
            binding.root.setOnClickListener { onRoomClick(item) }
        }
    }
}
