/*
 * Supplies the app's Material 3 theme: one fixed dark color scheme built from shared color values,
 * plus default typography, applied to whatever content is wrapped in DrabeVanTheme.
 */
package com.drabevan.player.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Color roles not set here keep their darkColorScheme defaults.
 */
private val PokerColorScheme = darkColorScheme(
    primary = gold,
    onPrimary = black,
    secondary = tableGreen,
    onSecondary = white,
    tertiary = actionBlue,
    background = bgDark,
    onBackground = white,
    surface = surfaceCard,
    onSurface = white,
    surfaceVariant = bgElevated,
    onSurfaceVariant = textSecondary,
    error = actionRed,
    outline = surfaceBorder
)

/**
 * Default Material 3 type scale, unchanged.
 */
val typography = Typography()

@Composable
fun DrabeVanTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Descendant composables read these values through MaterialTheme.colorScheme and
    // MaterialTheme.typography.
    MaterialTheme(
        colorScheme = PokerColorScheme,
        typography = typography,
        content = content
    )
}
