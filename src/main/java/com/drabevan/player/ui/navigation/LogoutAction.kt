/*
 * Logs out through the view model, then navigates to login.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavHostController
import com.drabevan.player.data.GameViewModel

internal class LogoutAction(
    private val viewModel: GameViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel.logout()
        // Table_list and every entry above it are popped, so back from login cannot reach the
        // table list.
        navController.navigate(route = "login",
            builder = LoginAfterLogoutOptions)
    }
}
