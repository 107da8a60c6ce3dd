/*
 * Sets inclusive on the popUpTo, so ScanningPopUpOptions removes the scanning entry itself as
 * well.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToScanningInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
