/*
 * Pushes the scanning destination onto the back stack. Nothing is popped first.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToScanning(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("scanning")
    }
}
