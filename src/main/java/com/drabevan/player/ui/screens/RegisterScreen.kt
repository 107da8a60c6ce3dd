/*
 * Builds the registration screen by reusing AccountForm and adding a nickname field through its
 * extra slot. Submitting sends the email, the code and the trimmed nickname to the view model's
 * register call.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.drabevan.player.data.GameViewModel

/** 邮箱 + 验证码 + 昵称注册；静态的标签、按钮和链接内容来自 RegisterScreenContent。 */
@Composable
fun RegisterScreen(viewModel: GameViewModel, onRegisterSuccess: () -> Unit, onBackToLogin: () -> Unit) {
    // Held here rather than in AccountForm, so the extra field and the submit lambda both read the
    // same saveable value.
    var nickname by rememberSaveable { mutableStateOf("") }
    AccountForm(viewModel, "注册账号", RegisterScreenContent.emailLabel, RegisterScreenContent.codeLabel,
        RegisterScreenContent.registerButtonContent, RegisterScreenContent.loginLinkContent, onBackToLogin, {
            OutlinedTextField(nickname, { nickname = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = RegisterScreenContent.nicknameLabel)
        }
    ) { email, code -> viewModel.register(email, code, nickname.trim(), onRegisterSuccess) }
}
