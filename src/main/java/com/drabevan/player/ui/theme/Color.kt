/*
 * Fixed colour palette as Compose Color constants written 0xAARRGGBB; every one has alpha FF, so
 * all are fully opaque and none blends with what lies beneath.
 */
package com.drabevan.player.ui.theme

import androidx.compose.ui.graphics.Color

val gold = Color(0xFFE8B923)
val goldDark = Color(0xFF9C7A14)
val actionBlue = Color(0xFF2F6FDB)
val actionGreen = Color(0xFF2E9E5B)
val actionRed = Color(0xFFD83A3F)
val bgDark = Color(0xFF0B0E0C)
val bgElevated = Color(0xFF1A1D24)
val disabledGray = Color(0xFF4A4A52)
val surfaceBorder = Color(0xFF2C3038)
val surfaceCard = Color(0xFF161A20)
val textSecondary = Color(0xFFB0B4BA)
val textTertiary = Color(0xFF80858C)
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val tableGreen = Color(0xFF0E6B3A)
val tableGreenDark = Color(0xFF063A20)
val cardWhite = Color(0xFFFAFAF5)
val suitBlack = Color(0xFF1A1A1A)
val suitRed = Color(0xFFC8102E)
