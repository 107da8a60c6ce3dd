/*
 * Navigation callback handed to SplashScreen; calling it with a route name such as login or
 * table_list moves there.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController

internal class SplashNavigation(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(route: String) {
        // The splash entry is popped, so Back from login or table_list leaves the app.
        navController.navigate(route) { popUpTo("splash") { inclusive = true } }
    }
}
