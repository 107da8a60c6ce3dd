package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object ScanningPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops scanning and anything above it before the join route is pushed.
        navigate.popUpTo(route = "scanning",
            popUpToBuilder = PopUpToScanningInclusive)
    }
}
