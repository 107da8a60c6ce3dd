/*
 * Marks a popUpTo as inclusive, so the target destination itself is removed too.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToLoginInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
