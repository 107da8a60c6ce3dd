/*
 * Tests GameViewModel with no screen: the error texts it puts into uiState for bad input and
 * server refusals, and the call and raise amounts derived from a parsed table state.
 */
package com.drabevan.player

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.data.parseTable
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {
    private val viewModel = GameViewModel(ApplicationProvider.getApplicationContext())

    /** Runs the view model's request to its end and returns the new error it shows. */
    private fun errorAfter(request: GameViewModel.() -> Unit): String? {
        // Only an error different from this one counts, so each check below expects a new text.
        val before = viewModel.uiState.value.error
        viewModel.request()
        // Up to 200 rounds of running the main looper's queued work, then a 25 ms sleep, about
        // five seconds, before giving up with null.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.uiState.value.error?.takeIf { it != before }?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun errorsShowAndKeepTheUserWhereHeIs() {
        var succeeded = false
        assertEquals("请输入邮箱", errorAfter { sendCode(" ") })
        assertEquals("请输入邮箱和验证码", errorAfter { login("", "123456") { succeeded = true } })
        val email = TestServer.newEmail()
        TestServer.register(email)
        assertEquals("验证码错误", errorAfter { login(email, "000000") { succeeded = true } })
        // The server tests whether the email is taken before it looks at the code, so 该邮箱已注册 comes
        // back whatever code is sent.
        assertEquals("该邮箱已注册", errorAfter { register(email, "000000", "重名") { succeeded = true } })
        assertFalse(succeeded || viewModel.uiState.value.isLoggedIn)
        TestServer.logIn()
        assertEquals("牌桌不存在：9999", errorAfter { joinTable("9999") })
    }

    /**
     * One seat, mine (me is 0), acting, with minRaiseBy fixed at 40.
     */
    private fun state(currentBet: Int, myBet: Int, myChips: Int) = parseTable(JSONObject(
        """{"name":"t","code":"1","pot":0,"currentBet":$currentBet,"minRaiseBy":40,"me":0,"board":[],"myCards":[],
        "seats":[{"nickname":"我","chips":$myChips,"status":"active","bet":$myBet,"acting":true}]}"""))

    @Test
    fun callIsTheDifferenceCappedByMyChipsAndRaiseStartsAboveIt() {
        // Call is currentBet minus myBet, capped by myChips; minRaise adds minRaiseBy: 20−20=0
        // gives 40, 120−20=100 gives 140, and with only 60 chips the 100 becomes 60.
        assertEquals(0, state(currentBet = 20, myBet = 20, myChips = 500).callAmount)
        assertEquals(40, state(currentBet = 20, myBet = 20, myChips = 500).minRaise)
        assertEquals(100, state(currentBet = 120, myBet = 20, myChips = 500).callAmount)
        assertEquals(140, state(currentBet = 120, myBet = 20, myChips = 500).minRaise)
        assertEquals(60, state(currentBet = 120, myBet = 20, myChips = 60).callAmount)
    }
}
