/*
 * Holds all app state in one GameUiState flow and exchanges form-encoded POSTs and JSON replies
 * with the card server. Every public action checks its input and runs post on the IO dispatcher
 * through request. The reply then either becomes an error or goes to a handler that updates the
 * state. The token saved by saveSession is sent with every table request, and all table replies
 * pass through parseTable and showTable.
 */
package com.drabevan.player.data

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.drabevan.player.R
import com.drabevan.player.data.model.Card
import com.drabevan.player.data.model.HandResult
import com.drabevan.player.data.model.SeatInfo
import com.drabevan.player.data.model.TableState
import com.drabevan.player.data.model.TableSummary
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * One snapshot is shared by every screen, so an error set on one screen stays visible on the next
 * until a successful request or logout clears it.
 */
data class GameUiState(
    val isLoggedIn: Boolean = false,
    val nickname: String = "",
    val codeSent: Boolean = false,
    val error: String? = null,
    val tables: List<TableSummary> = emptyList(),
    val table: TableState? = null,
    val raiseAmount: Int = 0,
    val result: HandResult? = null,
)

/** 唯一的 ViewModel：会话保存在 SharedPreferences，其余状态都来自牌局服务器（HTTP + JSON）。 */
class GameViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * Paths are appended to this text with no separator, so it must end where a path can start.
     */
    private val server = application.getString(R.string.server_url)
    /**
     * Starts logged in whenever a token was saved earlier; the server does not check it first.
     */
    private val _uiState = MutableStateFlow(GameUiState(
        isLoggedIn = prefs.contains("token"), nickname = prefs.getString("nickname", "")!!))
    val uiState: StateFlow<GameUiState> = _uiState
    // 已关闭的结算所属的手数；服务器报告更新的手数时才再次显示结算。
    private var dismissedHand = 0

    /**
     * Read again on every call, so it follows saveSession and logout; it is empty when no session
     * is saved.
     */
    private val token get() = prefs.getString("token", "")!!

    fun sendCode(email: String) {
        if (email.isBlank()) return fail("请输入邮箱")
        // codeSent only turns true here, and only logout resets it.
        request("code", "email" to email) { _uiState.update { it.copy(codeSent = true, error = null) } }
    }

    fun login(email: String, code: String, onSuccess: () -> Unit) {
        if (email.isBlank() || code.isBlank()) return fail("请输入邮箱和验证码")
        request("login", "email" to email, "code" to code) { saveSession(it); onSuccess() }
    }

    fun register(email: String, code: String, nickname: String, onSuccess: () -> Unit) {
        if (email.isBlank() || code.isBlank() || nickname.isBlank()) return fail("请填写邮箱、验证码和昵称")
        request("register", "email" to email, "code" to code, "nickname" to nickname) {
            saveSession(it)
            onSuccess()
        }
    }

    fun logout() {
        prefs.edit().clear().apply()
        _uiState.value = GameUiState()
    }

    fun loadTables() = request("tables", "token" to token) { json ->
        val tables = json.getJSONArray("tables").objects().map {
            TableSummary(it.getString("name"), it.getString("code"), it.getInt("players"))
        }
        _uiState.update { it.copy(tables = tables, error = null) }
    }

    fun joinTable(code: String) {
        // Clearing table first makes TableScreen show its joining text instead of the previous
        // table while the request runs.
        _uiState.update { it.copy(table = null, error = null) }
        request("join", "token" to token, "code" to code) {
            // A result from before I joined is not shown.
            dismissedHand = it.optJSONObject("result")?.getInt("hand") ?: 0
            showTable(it)
        }
    }

    /**
     * Used by the polling loop. Unlike joinTable it leaves dismissedHand alone, so a result
     * already seen or dismissed stays hidden.
     */
    fun refreshTable(code: String) = request("state", "token" to token, "code" to code, onOk = ::showTable)

    /** action: fold, check, call, raise (raiseAmount 枚筹码) 或 allin；服务器返回新的牌桌状态。 */
    fun act(action: String) {
        val table = _uiState.value.table ?: return
        // raiseAmount is sent with every action, including fold and check.
        request("action", "token" to token, "code" to table.code, "action" to action,
            "amount" to _uiState.value.raiseAmount, onOk = ::showTable)
    }

    fun setRaiseAmount(amount: Int) = _uiState.update { it.copy(raiseAmount = amount) }

    fun dismissResult() {
        // Records the closed hand's number so later polls carrying the same result don't reopen
        // it; with no result showing, the old number stays.
        dismissedHand = _uiState.value.result?.hand ?: dismissedHand
        _uiState.update { it.copy(result = null) }
    }

    private fun showTable(json: JSONObject) {
        val table = parseTable(json)
        // Only hands newer than dismissedHand are kept: with dismissedHand 3, a result for hand 3
        // becomes null and hand 4 is shown.
        val result = json.optJSONObject("result")?.let { r ->
            HandResult(r.getInt("hand"), r.getJSONArray("winners").objects().map {
                it.getString("nickname") to it.getInt("amount")
            })
        }?.takeIf { it.hand > dismissedHand }
        // Clamps the raise to minRaise..max(minRaise, myChips): with minRaise 70 and 500 chips, 0
        // becomes 70; with only 50 chips the range collapses to 70..70.
        _uiState.update {
            it.copy(table = table, result = result, error = null,
                raiseAmount = it.raiseAmount.coerceIn(table.minRaise, maxOf(table.minRaise, table.myChips)))
        }
    }

    private fun saveSession(json: JSONObject) {
        val nickname = json.getString("nickname")
        prefs.edit().putString("token", json.getString("token")).putString("nickname", nickname).apply()
        _uiState.update { it.copy(isLoggedIn = true, nickname = nickname, error = null) }
    }

    private fun fail(message: String) = _uiState.update { it.copy(error = message) }

    /**
     * Launched in viewModelScope, so pending requests are cancelled when the view model is
     * cleared; onOk and fail run on the main dispatcher after the IO call.
     */
    private fun request(path: String, vararg params: Pair<String, Any>, onOk: (JSONObject) -> Unit) {
        viewModelScope.launch {
            val json = try {
                withContext(Dispatchers.IO) { post(path, params) }
            } catch (e: IOException) {
                // An I/O failure takes the same shape as a server error, so both reach fail.
                JSONObject().put("error", "无法连接服务器")
            }
            // Any reply with an error key is a failure, whatever its HTTP status, and onOk is
            // skipped.
            if (json.has("error")) fail(json.getString("error")) else onOk(json)
        }
    }

    private fun post(path: String, params: Array<out Pair<String, Any>>): JSONObject {
        val connection = URL(server + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        // Writes a form body such as nickname=A+B&code=123; only the values are URL-encoded, and
        // keys go as written.
        connection.outputStream.use { out ->
            out.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }.toByteArray())
        }
        // Status 400 and above reads the error stream, so a JSON error body from the server still
        // reaches the error check.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().use { it.readText() })
    }
}

private fun JSONArray.objects() = List(length()) { getJSONObject(it) }

private fun JSONArray.cards() = objects().map { Card(it.getString("suit"), it.getString("rank")) }

/** 跟注额不超过我的筹码；最小加注额 = 需跟的差额 + 最小加注幅度（均为本次投入的筹码数）。 */
internal fun parseTable(json: JSONObject): TableState {
    val seats = json.getJSONArray("seats").objects()
    val mySeat = json.getInt("me")
    val myBet = seats[mySeat].getInt("bet")
    val myChips = seats[mySeat].getInt("chips")
    val toCall = json.getInt("currentBet") - myBet
    // Owing 30 with 20 chips makes callAmount 20; with minRaiseBy 40, minRaise is 30 + 40 = 70.
    return TableState(
        name = json.getString("name"),
        code = json.getString("code"),
        pot = json.getInt("pot"),
        seats = seats.map {
            // Only status is required; the other seat fields may be absent and then default to
            // empty text, 0 and false.
            SeatInfo(it.optString("nickname"), it.optInt("chips"), it.getString("status"),
                it.optBoolean("acting"), it.optBoolean("dealer"), it.optString("lastAction"))
        },
        mySeat = mySeat,
        board = json.getJSONArray("board").cards(),
        myCards = json.getJSONArray("myCards").cards(),
        currentBet = json.getInt("currentBet"),
        myBet = myBet,
        myChips = myChips,
        callAmount = minOf(toCall, myChips),
        minRaise = toCall + json.getInt("minRaiseBy"),
    )
}
