/*
 * Click listener that forwards each tap, with its captured holders, layout, list and invite member
 * detail, to handleInviteClick along with the clicked view.
 */
package com.ralvolix.ui.profile

import android.view.View
import android.widget.LinearLayout
import com.ralvolix.model.InviteMemberDetail
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef fields are shared mutable boxes, so handleInviteClick works on their contents
 * at click time rather than on values fixed when the listener was built.
 */
internal class AgentCenterFragmentClickListener(
    private val firstRef: Ref.ObjectRef<*>,
    private val secondRef: Ref.ObjectRef<*>,
    private val fragment: AgentCenterFragment,
    private val thirdRef: Ref.ObjectRef<*>,
    private val fourthRef: Ref.ObjectRef<*>,
    private val fifthRef: Ref.ObjectRef<*>,
    private val layout: LinearLayout,
    private val list: List<*>,
    private val detail: InviteMemberDetail
) : View.OnClickListener {
    override fun onClick(view: View) {
        handleInviteClick(
            firstRef,
            secondRef,
            fragment,
            thirdRef,
            fourthRef,
            fifthRef,
            layout,
            list,
            detail,
            view
        )
    }
}
