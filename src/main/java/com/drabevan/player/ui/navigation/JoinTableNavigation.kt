/*
 * Opens the join route for a table code and first pops scanning inclusively, so back cannot return
 * to the scanner.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class JoinTableNavigation(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(tableCode: String) {
        navController.navigate(route = Routes.tableJoin(tableCode),
            builder = ScanningPopUpOptions)
    }
}
