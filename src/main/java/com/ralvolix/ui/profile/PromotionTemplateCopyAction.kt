/*
 * Passes the invite URL to the fragment's copyText with a success message, or shows a short toast
 * when the URL is blank.
 */
package com.ralvolix.ui.profile

import android.widget.Toast

internal class PromotionTemplateCopyAction(
    private val inviteUrl: String,
    private val fragment: AgentCenterFragment
) : () -> Unit {
    override fun invoke() {
        // isBlank also catches whitespace-only URLs, so those never reach copyText.
        if (inviteUrl.isBlank()) {
            Toast.makeText(fragment.requireContext(), "推广链接暂未生成", Toast.LENGTH_SHORT).show()
        } else {
            fragment.copyText(inviteUrl, "复制成功")
        }
    }
}
