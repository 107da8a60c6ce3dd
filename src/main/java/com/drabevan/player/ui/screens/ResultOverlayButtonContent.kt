/*
 * Holds reusable button content that draws one fixed, bold, 16 sp text label.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver matches the content slot of Material 3 buttons.
 */
internal val ResultOverlayButtonContent: @Composable RowScope.() -> Unit = {
    Text("确定", fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
