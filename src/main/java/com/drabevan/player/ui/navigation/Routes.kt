/*
 * Holds the table route pattern and the builder that fills in its code argument.
 */
package com.drabevan.player.ui.navigation

internal object Routes {
    const val TABLE = "table/{code}"

    fun tableJoin(code: String) = "table/$code"
}
