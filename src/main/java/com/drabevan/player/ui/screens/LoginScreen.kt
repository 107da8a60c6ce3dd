/*
 * Builds the login screen and the form it shares with registration. AccountForm keeps email and
 * code in saveable state and reads uiState for the code-sent label and any error. It asks the view
 * model to send a code and hands the trimmed fields to the caller's onSubmit, so the caller
 * decides whether they log in or register. Labels, button and link contents are passed in, so each
 * screen keeps its own styling.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.bgDark
import com.drabevan.player.ui.theme.black
import com.drabevan.player.ui.theme.gold

/** 邮箱 + 验证码登录；静态的标签、按钮和链接内容来自 LoginScreenContent。 */
@Composable
fun LoginScreen(viewModel: GameViewModel, onLoginSuccess: () -> Unit, onGoToRegister: () -> Unit) {
    // No extra slot is passed, so the form shows only email and code.
    AccountForm(viewModel, "登录", LoginScreenContent.emailLabel, LoginScreenContent.codeLabel,
        LoginScreenContent.loginButtonContent, LoginScreenContent.registerLinkContent, onGoToRegister, null
    ) { email, code -> viewModel.login(email, code, onLoginSuccess) }
}

/** 登录与注册共用的表单：邮箱、验证码（可请服务器发送）、extra 字段、错误提示、按钮和链接。 */
@Composable
internal fun AccountForm(
    viewModel: GameViewModel,
    title: String,
    emailLabel: @Composable () -> Unit,
    codeLabel: @Composable () -> Unit,
    button: @Composable RowScope.() -> Unit,
    link: @Composable RowScope.() -> Unit,
    onLink: () -> Unit,
    extra: (@Composable () -> Unit)?,
    onSubmit: (email: String, code: String) -> Unit,
) {
    // uiState is shared with every screen, so the error and codeSent shown here may come from an
    // earlier request made on another screen, such as the register form.
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps typed text across rotation; it belongs to this form's destination, so
    // the login and register forms each hold their own.
    var email by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().background(bgDark).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = gold, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(24.dp))
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), singleLine = true, label = emailLabel)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(code, { code = it }, Modifier.weight(1f), singleLine = true, label = codeLabel)
            // Sends the trimmed email; blank input sets an error instead of calling the server.
            TextButton(onClick = { viewModel.sendCode(email.trim()) }) {
                // Once any code has been sent, the label stays 已发送 until logout resets the state.
                Text(if (uiState.codeSent) "已发送" else "获取验证码", color = gold)
            }
        }
        // The register screen's nickname field goes here, between the code row and the error.
        extra?.invoke()
        uiState.error?.let { Text(it, color = actionRed, modifier = Modifier.padding(top = 8.dp)) }
        Spacer(Modifier.height(24.dp))
        // Both fields are trimmed first, so stray leading or trailing spaces never reach the view
        // model.
        Button(onClick = { onSubmit(email.trim(), code.trim()) },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = gold, contentColor = black),
            content = button)
        TextButton(onClick = onLink, content = link)
    }
}
