/*
 * Navigation options that pop table_list and every entry above it, so the next destination
 * replaces table_list on the stack.
 */
package com.drabevan.player.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object LoginAfterLogoutOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(route = "table_list",
            popUpToBuilder = PopUpToTableListInclusive)
    }
}
