/*
 * Supplies the splash destination's content. SplashScreen gets the shared view model and a
 * SplashNavigation, and when SplashScreen calls it with a route name the app leaves splash for
 * that route.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.screens.SplashScreen

internal class SplashComposable(
    private val viewModel: GameViewModel,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SplashScreen(viewModel = viewModel, onNavigate = SplashNavigation(navController))
    }
}
