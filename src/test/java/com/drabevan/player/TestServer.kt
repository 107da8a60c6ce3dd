/*
 * Runs the local poker server in a child process and lets tests reach it directly: accounts made
 * without the app, raw form POSTs answered with JSON, and the login codes it prints. The first
 * read of url starts both the process and the reader thread that codeFor depends on.
 */
package com.drabevan.player

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** Starts stubs/PokerServer.java once on the port of R.string.server_url and reads the codes it prints. */
object TestServer {
    /**
     * Email to last printed code, written by the reader thread and taken by codeFor, hence a
     * concurrent map.
     */
    private val codes = ConcurrentHashMap<String, String>()
    private var count = 0
    val url: String by lazy {
        val url = ApplicationProvider.getApplicationContext<Context>().getString(R.string.server_url)
        // The server listens on the port of the app's server_url and holds the three tables the
        // tests use, 1001, 2002 and 3003.
        val process = ProcessBuilder("java", "-Dfile.encoding=UTF-8", "stubs/PokerServer.java", URL(url).port.toString(),
            "一号桌:1001", "二号桌:2002", "三号桌:3003").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val lines = process.inputStream.bufferedReader().lineSequence().iterator()
        // Blocks until the first line, which the server prints only once listening, so no request
        // goes out too early.
        check(lines.next().startsWith("PokerServer listening"))
        Thread {
            lines.forEach { line -> line.removePrefix("code for ").split(": ").let { codes[it[0]] = it[1] } }
        }.apply { isDaemon = true }.start()
        url
    }

    fun newEmail() = "player${++count}-${System.nanoTime()}@test.cn"

    /** The code the stand-in last "mailed" to this address, once it has. */
    fun codeFor(email: String): String {
        // Polls 100 times 50 ms apart, about five seconds; removing the code makes a later call
        // for the same email wait for a fresh one.
        repeat(100) { codes.remove(email)?.let { return it }; Thread.sleep(50) }
        error("no code for $email")
    }

    fun post(path: String, vararg params: Pair<String, Any>): JSONObject {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode("$v", "UTF-8") }.toByteArray())
        // From status 400 on, the error stream yields the server's {"error": ...} reply instead of
        // an exception.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    /** Registers a new account through the stand-in; returns its token. */
    fun register(email: String = newEmail(), nickname: String = "机器人"): String {
        post("code", "email" to email)
        return post("register", "email" to email, "code" to codeFor(email), "nickname" to nickname).getString("token")
    }

    /** Saves a session as the app does after logging in, so the next start skips login. */
    fun logIn(nickname: String = "我") = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("session", Context.MODE_PRIVATE).edit()
        .putString("token", register(nickname = nickname)).putString("nickname", nickname).commit()
}

/** Waits for a node, letting the screens' clock (the table's once-a-second refresh) run meanwhile. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) = waitUntil(20_000) {
    // Every poll moves the compose clock 250 ms, so the once-a-second refresh fires every fourth
    // poll.
    mainClock.advanceTimeBy(250)
    onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
}

fun ComposeTestRule.waitForText(text: String) = waitFor(hasText(text, substring = true))
