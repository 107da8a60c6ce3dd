/*
 * Options that pop the scanning entry and everything above it, used before opening a table's join
 * route.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object ScanningPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(route = "scanning",
            popUpToBuilder = PopUpToScanningInclusive)
    }
}
