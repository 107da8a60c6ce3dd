package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.textSecondary

/**
 * Each field holds one shared, capture-free content lambda. The labels' integer is its Compose group
 * key, so keep the keys distinct. Their cast to a function type is unchecked, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$LoginScreenKt` {

    // ── 输入框 label 统一样式 ──
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -442340300,
        false,
        @Composable {
            // The label colour comes from textSecondary, while the register screen uses white at
            // 60% alpha instead.
            Text("邮箱", color = textSecondary)
        }
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        143839512,
        false,
        @Composable {
            Text("验证码", color = textSecondary)
        }
    ) as Function2<Composer, Int, Unit>

    // ── 按钮内容 ──
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            "登 录",
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 4.sp
        )
    }

    /**
     * Link text uses gold at 80% alpha. The RowScope parameter is unused.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            "没有账号？去注册",
            color = gold.copy(alpha = 0.8f),
            fontSize = 14.sp
        )
    }
}
