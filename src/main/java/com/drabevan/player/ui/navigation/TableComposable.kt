/*
 * Supplies content for the table route, passing the shared view model and the route's code
 * argument to TableScreen.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.screens.TableScreen

internal class TableComposable(
    private val viewModel: GameViewModel,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    /**
     * A missing code argument becomes empty text, which is still passed to TableScreen and on to
     * the server.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Content for Routes.TABLE; the code comes from the route, as typed, tapped or scanned.
        TableScreen(viewModel = viewModel, code = entry.arguments?.getString("code").orEmpty())
    }
}
