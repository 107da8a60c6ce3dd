/*
 * Makes a popUpTo inclusive, so the named destination is popped along with entries above it.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToRegisterInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
