package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Built once when the file's class initialises and reused on every call. It captures nothing, so
 * one instance can be shared.
 */
@Suppress("UNCHECKED_CAST")
internal val ResultOverlayButtonContent: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    1844565470,
    false,
    @Composable { buttonScope: RowScope ->
        Text("确定", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
) as Function3<RowScope, Composer, Int, Unit>
