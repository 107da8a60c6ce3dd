/*
 * Navigates to table_list after popping login and every entry above it, so back cannot return to
 * login.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToTableList(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = "table_list",
            builder = PopUpToLoginOptions)
    }
}
