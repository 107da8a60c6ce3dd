/*
 * Sets inclusive on the popUpTo, so LoginAfterLogoutOptions removes table_list itself as well.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToTableListInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
