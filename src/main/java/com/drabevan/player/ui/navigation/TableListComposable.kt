/*
 * Supplies the content for the table_list destination. It renders TableListScreen with the shared
 * GameViewModel and with navigation callbacks bound to the same NavHostController.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.screens.TableListScreen

internal class TableListComposable(
    private val viewModel: GameViewModel,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Joining and scanning push new entries above table_list. Logout clears the view model's
        // session, then pops table_list inclusively before showing login.
        TableListScreen(viewModel = viewModel,
            onJoinTable = JoinTableAction(navController),
            onScanCode = NavigateToScanning(navController),
            onLogout = LogoutAction(viewModel, navController))
    }
}
