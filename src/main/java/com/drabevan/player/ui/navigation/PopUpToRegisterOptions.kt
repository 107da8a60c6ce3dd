package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToRegisterOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops back to register, removing it too, before the new destination is pushed.
        navigate.popUpTo(route = "register",
            popUpToBuilder = PopUpToRegisterInclusive)
    }
}
