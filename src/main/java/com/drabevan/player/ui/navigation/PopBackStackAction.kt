/*
 * Pops the current destination off the back stack and discards whether anything was popped.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
