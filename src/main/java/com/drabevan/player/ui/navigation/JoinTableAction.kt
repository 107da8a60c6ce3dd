/*
 * Navigates to the join route that Routes.tableJoin builds from the code, without popping any
 * entries, so back returns to the previous screen.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class JoinTableAction(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(code: String) {
        navController.navigate(route = Routes.tableJoin(code))
    }
}
