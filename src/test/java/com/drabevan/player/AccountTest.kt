/*
 * Drives the whole app under Robolectric against the local poker server that TestServer runs,
 * judging only by screen texts: splash then login, login with a mailed code, registration, and
 * logout. A second launch after closing the first shows whether the session was stored or
 * forgotten.
 */
package com.drabevan.player

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startShowsSplashThenLogin() {
        // Reading the lazy url starts the server before the app's first request.
        TestServer.url
        ActivityScenario.launch(MainActivity::class.java)
        // Checked without waiting, so the splash must be showing as soon as launch returns.
        compose.onNodeWithText("天天扑克锦标赛").assertExists()
        compose.waitForText("登 录")
    }

    @Test
    fun loginWithMailedCodeReachesTableListAndNextStartSkipsLogin() {
        val email = TestServer.newEmail()
        TestServer.register(email, "小明")
        val first = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("登 录")
        compose.onNodeWithText("邮箱").performTextInput(email)
        compose.onNodeWithText("获取验证码").performClick()
        // codeFor blocks until the server prints a code for this address, which the 获取验证码 click
        // requests.
        compose.onNodeWithText("验证码").performTextInput(TestServer.codeFor(email))
        compose.onNodeWithText("登 录").performClick()
        compose.waitForText("欢迎，小明")
        first.close()
        // This start reaches the table list with no login, so the session outlived the closed
        // activity.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("牌桌列表")
    }

    @Test
    fun registerLinkReturnsToLoginAndNewAccountReachesTableList() {
        TestServer.url
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("登 录")
        compose.onNodeWithText("没有账号？去注册").performClick()
        compose.onNodeWithText("已有账号？返回登录").performClick()
        compose.waitForText("登 录")
        compose.onNodeWithText("没有账号？去注册").performClick()
        val email = TestServer.newEmail()
        compose.onNodeWithText("邮箱").performTextInput(email)
        compose.onNodeWithText("获取验证码").performClick()
        compose.onNodeWithText("验证码").performTextInput(TestServer.codeFor(email))
        compose.onNodeWithText("昵称").performTextInput("新玩家")
        compose.onNodeWithText("注册").performClick()
        compose.waitForText("欢迎，新玩家")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Checked right after back: login and register must not be left behind the screen shown
        // after registering.
        compose.onNodeWithText("登 录").assertDoesNotExist()
    }

    @Test
    fun logoutReturnsToLoginAndForgetsTheSession() {
        TestServer.logIn()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("牌桌列表")
        compose.onNodeWithText("退出登录").performClick()
        compose.waitForText("登 录")
        scenario.close()
        // A fresh start shows login again, so logout also removed the stored session.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("登 录")
    }
}
