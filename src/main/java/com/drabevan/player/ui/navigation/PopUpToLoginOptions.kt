/*
 * Options that pop back to login inclusively, clearing login and every entry above it before
 * navigating.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToLoginOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(route = "login",
            popUpToBuilder = PopUpToLoginInclusive)
    }
}
