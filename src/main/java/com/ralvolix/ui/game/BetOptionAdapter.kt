/*
 * Shows BetOption rows in a RecyclerView with an item layout chosen by layoutResId. Callers
 * replace the whole list with submitList and lock or unlock tapping with setSelectionEnabled, and
 * both redraw every row. Each bind writes name, odds, player count and stake, then colours the
 * text by selected state and layout. Clicks reach onOptionSelected only while selection is
 * enabled.
 */
package com.ralvolix.ui.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.R

/**
 * The layout id also picks the styling: amount formatting checks for item_bet_option_miaomiao,
 * while the colour palette checks for item_bet_option.
 */
class BetOptionAdapter(
    private val layoutResId: Int = R.layout.item_bet_option,
    private val onOptionSelected: (BetOption, View) -> Unit
) : RecyclerView.Adapter<BetOptionAdapter.ViewHolder>() {

    var items: List<BetOption> = emptyList()
        private set
    private var selectionEnabled = true

    /**
     * The list is stored by reference; later changes to BetOption fields show only after another
     * notify call.
     */
    fun submitList(newItems: List<BetOption>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setSelectionEnabled(enabled: Boolean) {
        // Skipping an unchanged value avoids a needless redraw of every row.
        if (selectionEnabled == enabled) return
        selectionEnabled = enabled
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvBetTitle: TextView = view.findViewById(R.id.tv_bet_title)
        private val tvBetOdds: TextView = view.findViewById(R.id.tv_bet_odds)
        /**
         * Users and amount views are nullable because a layout may lack them, and updates to a
         * missing view are skipped.
         */
        private val tvBetUsers: TextView? = view.findViewById(R.id.tv_bet_users)
        private val tvBetAmount: TextView? = view.findViewById(R.id.tv_bet_amount)
        private val llBetOptionContainer: ViewGroup = view.findViewById(R.id.ll_bet_option_container)

        fun bind(item: BetOption) {
            val context: Context = itemView.context
            tvBetTitle.text = item.name
            tvBetOdds.text = item.odds
            tvBetUsers?.text = item.playerCount.toString()
            if (layoutResId == R.layout.item_bet_option_miaomiao) {
                // Example: a totalStake of 0.0 hides the amount, 12.5 shows ¥12.50 and 30.0 shows
                // ¥30.
                tvBetAmount?.visibility = if (item.totalStake > 0.0) View.VISIBLE else View.GONE
                tvBetAmount?.text = "¥${formatAmount(item.totalStake)}"
            } else {
                tvBetAmount?.visibility = View.VISIBLE
                // Other layouts always show the amount as a whole number, so 12.5 is shown as 13.
                tvBetAmount?.text = String.format("%.0f", item.totalStake)
            }
            
            llBetOptionContainer.isSelected = item.isSelected
            // Disabled rows stay visible but dimmed to 55% opacity, and their taps are ignored.
            itemView.isEnabled = selectionEnabled
            itemView.alpha = if (selectionEnabled) 1f else 0.55f
            
            // Any layout other than item_bet_option uses the second palette, where the amount
            // stays gold whether or not the row is selected.
            if (layoutResId == R.layout.item_bet_option) {
                if (item.isSelected) {
                    tvBetTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvBetOdds.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvBetUsers?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvBetAmount?.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    tvBetTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    tvBetOdds.setTextColor(ContextCompat.getColor(context, R.color.blue_primary))
                    tvBetUsers?.setTextColor(ContextCompat.getColor(context, R.color.text_hint))
                    tvBetAmount?.setTextColor(ContextCompat.getColor(context, R.color.text_hint))
                }
            } else {
                if (item.isSelected) {
                    tvBetTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvBetOdds.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvBetAmount?.setTextColor(ContextCompat.getColor(context, R.color.gold))
                } else {
                    tvBetTitle.setTextColor(ContextCompat.getColor(context, R.color.miaomiao_text_white))
                    tvBetOdds.setTextColor(ContextCompat.getColor(context, R.color.miaomiao_text_gray))
                    tvBetAmount?.setTextColor(ContextCompat.getColor(context, R.color.gold))
                }
            }

            // The listener is set again on every bind so it holds the current item, and the
            // enabled check runs at tap time rather than at bind time.
            itemView.setOnClickListener {
                if (!selectionEnabled) return@setOnClickListener
                onOptionSelected(item, itemView)
            }
        }

        private fun formatAmount(amount: Double): String {
            // Whole amounts drop the decimals: 30.0 gives 30, while 30.25 gives 30.25.
            return if (amount % 1.0 == 0.0) {
                String.format("%.0f", amount)
            } else {
                String.format("%.2f", amount)
            }
        }
    }
}
