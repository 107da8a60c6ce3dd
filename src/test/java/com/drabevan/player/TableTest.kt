/*
 * Plays hands through the app against the local poker server while a second account acts directly
 * through TestServer.post, so both sides of a move can be checked; each test uses its own table
 * code.
 */
package com.drabevan.player

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TableTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the table through the app, then seats a second player, which starts a hand with me as dealer. */
    private fun sitDownWithBot(code: String): String {
        TestServer.logIn()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("牌桌列表")
        compose.onNodeWithText("牌桌代码").performTextInput(code)
        compose.onNodeWithText("加入").performClick()
        compose.waitForText("等待其他玩家行动…")
        val bot = TestServer.register()
        // The server starts a hand as soon as two seated players have chips, so this join deals
        // the cards.
        TestServer.post("join", "token" to bot, "code" to code)
        return bot
    }

    @Test
    fun tableListShowsTablesAndTapOpensTable() {
        TestServer.logIn()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("二号桌")
        compose.onNodeWithText("代码 1001", substring = true).performClick()
        compose.waitForText("一号桌 · 1001")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("牌桌列表")
    }

    @Test
    fun callGoesToServerAndBothClientsSeeIt() {
        val bot = sitDownWithBot("2002")
        compose.waitForText("跟注 10")
        compose.onNodeWithText("跟注 10").performClick()
        compose.waitForText("等待其他玩家行动…")
        val botView = TestServer.post("state", "token" to bot, "code" to "2002").getJSONArray("seats")
        assertEquals("跟注", botView.getJSONObject(0).getString("lastAction"))
        // The bot as big blind still owes an action after my call; this check deals the flop,
        // where it acts first, and its next check passes me the turn with nothing to call.
        TestServer.post("action", "token" to bot, "code" to "2002", "action" to "check")
        TestServer.post("action", "token" to bot, "code" to "2002", "action" to "check")
        // A click action is required because 过牌 also shows as the bot's last action.
        compose.waitFor(hasText("过牌") and hasClickAction())
    }

    @Test
    fun foldShowsResultOverlayUntilDismissed() {
        sitDownWithBot("3003")
        compose.waitForText("弃牌")
        compose.onNodeWithText("弃牌").performClick()
        // The pot is my small blind 10 plus the bot's big blind 20.
        compose.waitForText("机器人 赢得 30")
        compose.onNodeWithText("确定").performClick()
        compose.onNodeWithText("机器人 赢得 30").assertDoesNotExist()
    }
}
