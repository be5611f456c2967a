/*
 * Action for the start-date side of the member detail range; it passes the shared date and
 * text-field holders to pickDetailDate.
 */
package com.ralvolix.ui.profile

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class MemberDetailPickFromAction(
    private val detailDateFrom: Ref.ObjectRef<String>,
    private val detailDateTo: Ref.ObjectRef<String>,
    private val fragment: AgentCenterFragment,
    private val fromField: Ref.ObjectRef<TextView>,
    private val toField: Ref.ObjectRef<TextView>
) : () -> Unit {
    /**
     * isFrom = true selects the start side; MemberDetailPickToAction differs only in passing
     * false.
     */
    override fun invoke() {
        pickDetailDate(
            detailDateFrom,
            detailDateTo,
            fragment,
            fromField,
            toField,
            isFrom = true
        )
    }
}
