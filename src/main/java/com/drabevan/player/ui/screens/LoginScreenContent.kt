/*
 * Holds the fixed composable pieces of the login form as values: two field labels, the button
 * label and the register link. LoginScreen passes them into AccountForm, which puts the labels in
 * its text fields and runs the button and link contents inside its Button and TextButton. They
 * capture nothing, so the same lambdas serve every recomposition.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.textSecondary

/**
 * Each field holds one shared, capture-free content lambda.
 */
object LoginScreenContent {

    // ── 输入框 label 统一样式 ──
    internal val emailLabel: @Composable () -> Unit = {
        // The label colour comes from textSecondary, while the register screen uses white at
        // 60% alpha instead.
        Text("邮箱", color = textSecondary)
    }

    /**
     * Matches the email label's colour.
     */
    internal val codeLabel: @Composable () -> Unit = {
        Text("验证码", color = textSecondary)
    }

    // ── 按钮内容 ──
    internal val loginButtonContent: @Composable RowScope.() -> Unit = {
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
    internal val registerLinkContent: @Composable RowScope.() -> Unit = {
        Text(
            "没有账号？去注册",
            color = gold.copy(alpha = 0.8f),
            fontSize = 14.sp
        )
    }
}
