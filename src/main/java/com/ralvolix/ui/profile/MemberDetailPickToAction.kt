/*
 * Action for the end-date side of the member detail range, delegating to pickDetailDate with the
 * same kind of shared holders as the start action.
 */
package com.ralvolix.ui.profile

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class MemberDetailPickToAction(
    private val detailDateFrom: Ref.ObjectRef<String>,
    private val detailDateTo: Ref.ObjectRef<String>,
    private val fragment: AgentCenterFragment,
    private val fromField: Ref.ObjectRef<TextView>,
    private val toField: Ref.ObjectRef<TextView>
) : () -> Unit {
    override fun invoke() {
        // Both actions take the same ObjectRef boxes, so the from and to date values and text
        // fields are shared state, not copies.
        pickDetailDate(
            detailDateFrom,
            detailDateTo,
            fragment,
            fromField,
            toField,
            isFrom = false
        )
    }
}
