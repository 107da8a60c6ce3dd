/*
 * Declares the app's navigation graph: one NavHost that starts at splash and has six routes. Each
 * route's content is an object built with the view model, the nav controller or both, and invoked
 * with the scope and back stack entry. The table route carries the table code as an argument,
 * which TableComposable reads back.
 */
package com.drabevan.player.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.drabevan.player.data.GameViewModel

/**
 * Every destination. Each content class is called directly: it has no erased invoke bridge, so
 * passed as the content itself it would fail.
 */
@Composable
fun AppNavGraph(viewModel: GameViewModel) {
    // Remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "splash") {
        composable("splash") { SplashComposable(viewModel, navController).invoke(this, it) }
        composable("login") { LoginComposable(viewModel, navController).invoke(this, it) }
        composable("register") { RegisterComposable(viewModel, navController).invoke(this, it) }
        composable("table_list") { TableListComposable(viewModel, navController).invoke(this, it) }
        composable("scanning") { ScanningComposable(navController).invoke(this, it) }
        composable(Routes.TABLE) { TableComposable(viewModel).invoke(this, it) }
    }
}
