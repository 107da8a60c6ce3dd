package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class RegisterToTableList(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Register and the login beneath it are dropped, so table_list takes login's place.
        navController.navigate(route = "table_list",
            builder = PopUpToLoginOptions)
    }
}
