/*
 * Pushes the register destination on top of the current back stack without popping anything.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToRegister(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("register")
    }
}
