/*
 * Options that remove register and every entry above it from the back stack before navigating
 * onward.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToRegisterOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(route = "register",
            popUpToBuilder = PopUpToRegisterInclusive)
    }
}
