/*
 * Supplies the content for the login destination in a Compose navigation graph. It renders
 * LoginScreen with the shared GameViewModel and hands it callback objects that drive the
 * NavHostController.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.screens.LoginScreen

internal class LoginComposable(
    private val viewModel: GameViewModel,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // On success, table_list replaces login, so back cannot reach login. Register is pushed on
        // top of login instead. New callback instances are built on each recomposition.
        LoginScreen(viewModel = viewModel,
            onLoginSuccess = NavigateToTableList(navController),
            onGoToRegister = NavigateToRegister(navController))
    }
}
