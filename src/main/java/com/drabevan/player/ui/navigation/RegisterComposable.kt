/*
 * Supplies the content for the register destination in a Compose navigation graph. It renders
 * RegisterScreen with the shared GameViewModel and with callbacks bound to the NavHostController.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.screens.RegisterScreen

internal class RegisterComposable(
    private val viewModel: GameViewModel,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Success pops login inclusively, which also drops register when it was pushed over login.
        // Going back pops register and reveals the screen beneath.
        RegisterScreen(viewModel = viewModel,
            onRegisterSuccess = RegisterToTableList(navController),
            onBackToLogin = PopBackAction(navController))
    }
}
