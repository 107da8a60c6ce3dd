/*
 * Pops the top back stack entry. The Boolean that popBackStack returns is ignored.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class PopBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
