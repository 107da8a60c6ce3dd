/*
 * Supplies the scanning destination's content. It holds only the nav controller, and both of
 * ScanningScreen's callbacks are built on it, so this destination needs no view model.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drabevan.player.ui.screens.ScanningScreen

internal class ScanningComposable(
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Content for scanning. A decoded code replaces scanning with the table; back just pops it.
        ScanningScreen(onCodeScanned = JoinTableNavigation(navController),
            onBack = PopBackStackAction(navController))
    }
}
