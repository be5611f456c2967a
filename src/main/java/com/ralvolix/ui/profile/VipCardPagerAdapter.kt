package com.ralvolix.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.R
import com.ralvolix.databinding.ItemVipCardBinding

/**
 * VIP 等级卡片页；不高于 [currentLevel] 的等级用已达成卡面，其余用未解锁卡面。
 */
class VipCardPagerAdapter(
    private val pages: List<VipCardPage>,
    private val currentLevel: Int
) : RecyclerView.Adapter<VipCardPagerAdapter.ViewHolder>() {

    fun pageAt(position: Int): VipCardPage = pages[position]

    /** [level] 所在页；没有该等级时为第一页。 */
    fun initialPosition(level: Int): Int = pages.indexOfFirst { it.level == level }.coerceAtLeast(0)

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVipCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val page = pages[position]
        val art = if (page.level <= currentLevel) REACHED else LOCKED
        with(holder.binding) {
            cardSurface.setBackgroundResource(art[page.level.coerceIn(0, art.size - 1)])
            cardSurface.contentDescription = page.name
            tvCardDeposit.text = "晋级存款 ${page.deposit}"
            tvCardBet.text = "晋级流水 ${page.bet}"
            tvCardRetain.text = "保级流水 ${page.retainBet}"
        }
    }

    class ViewHolder(val binding: ItemVipCardBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val REACHED = intArrayOf(
            R.drawable.vip_card_reached_0, R.drawable.vip_card_reached_1, R.drawable.vip_card_reached_2,
            R.drawable.vip_card_reached_3, R.drawable.vip_card_reached_4, R.drawable.vip_card_reached_5,
            R.drawable.vip_card_reached_6, R.drawable.vip_card_reached_7, R.drawable.vip_card_reached_8,
            R.drawable.vip_card_reached_9, R.drawable.vip_card_reached_10
        )
        val LOCKED = intArrayOf(
            R.drawable.vip_card_locked_0, R.drawable.vip_card_locked_1, R.drawable.vip_card_locked_2,
            R.drawable.vip_card_locked_3, R.drawable.vip_card_locked_4, R.drawable.vip_card_locked_5,
            R.drawable.vip_card_locked_6, R.drawable.vip_card_locked_7, R.drawable.vip_card_locked_8,
            R.drawable.vip_card_locked_9, R.drawable.vip_card_locked_10
        )
    }
}
