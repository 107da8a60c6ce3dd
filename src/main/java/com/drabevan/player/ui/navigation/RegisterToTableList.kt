package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class RegisterToTableList(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Only register is dropped; login, if below it, stays under table_list.
        navController.navigate(route = "table_list",
            builder = PopUpToRegisterOptions)
    }
}
