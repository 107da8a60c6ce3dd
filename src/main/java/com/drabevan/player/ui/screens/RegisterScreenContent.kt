/*
 * Holds the register form's fixed composables as values: three field labels, the button label and
 * the back-to-login link. RegisterScreen passes them into AccountForm and into its own nickname
 * field. They mirror LoginScreenContent but carry their own text and styling, so changing one
 * screen's look leaves the other alone.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.white

/**
 * These follow the same pattern as the login screen's content.
 */
object RegisterScreenContent {

    internal val emailLabel: @Composable () -> Unit = {
        // All three labels use white at 60% alpha, so change them together to keep the fields
        // uniform.
        Text("邮箱", color = white.copy(alpha = 0.6f))
    }

    /**
     * Uses the same faded white as the email label.
     */
    internal val codeLabel: @Composable () -> Unit = {
        Text("验证码", color = white.copy(alpha = 0.6f))
    }

    /**
     * Used by the extra nickname field rather than by AccountForm itself.
     */
    internal val nicknameLabel: @Composable () -> Unit = {
        Text("昵称", color = white.copy(alpha = 0.6f))
    }

    /**
     * The button label is 18sp Bold, unlike the login button's 17sp ExtraBold with letter spacing.
     */
    internal val registerButtonContent: @Composable RowScope.() -> Unit = {
        Text("注册", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * This mirrors the login link, with the same 80% gold and 14sp.
     */
    internal val loginLinkContent: @Composable RowScope.() -> Unit = {
        Text(
            "已有账号？返回登录",
            color = gold.copy(alpha = 0.8f),
            fontSize = 14.sp
        )
    }
}
