/*
 * Shows a branded loading screen for a fixed pause, then sends the user on to one of two routes
 * depending on login state. A one-shot coroutine effect waits 1.5 seconds, reads the view model's
 * current UI state once and hands `onNavigate` either "table_list" or "login". Meanwhile the
 * layout draws a gradient backdrop, a spade logo tile, the title lines and a spinner.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.theme.bgDark
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.goldDark
import com.drabevan.player.ui.theme.tableGreenDark
import com.drabevan.player.ui.theme.textTertiary
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(viewModel: GameViewModel, onNavigate: (String) -> Unit) {
    // Keying the effect on `Unit` starts it once when the screen enters composition and not again
    // on recomposition; if the screen leaves composition before the delay ends, the coroutine is
    // cancelled and no navigation happens.
    LaunchedEffect(Unit) {
        delay(1500)
        // The state is read once, after the delay, not observed, so only the login flag at that
        // moment decides the route.
        val uiState = viewModel.uiState.value
        // `isLoggedIn` true passes "table_list"; false passes "login".
        onNavigate(if (uiState.isLoggedIn) "table_list" else "login")
    }

    // The radial gradient uses its default center, so the green fades to the dark tone over a
    // 1400-pixel radius from the middle of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(colors = listOf(tableGreenDark, bgDark), radius = 1400f)),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Logo
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .background(
                        brush = Brush.radialGradient(colors = listOf(Color(0xFF2A2410), Color(0xFF141208))),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .border(2.dp, goldDark, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("♠", fontSize = 48.sp, color = gold, fontWeight = FontWeight.Bold)
            }

            Spacer(modifier = Modifier.height(20.dp))

            // The title and the subtitle below it share the gold palette, with wider letter
            // spacing on the smaller line.
            Text(
                text = "天天扑克锦标赛",
                fontSize = 32.sp,
                fontWeight = FontWeight.ExtraBold,
                color = gold,
                letterSpacing = 2.sp
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "TIANTIAN POKER TOURNAMENT",
                fontSize = 11.sp,
                color = goldDark,
                letterSpacing = 3.sp
            )

            Spacer(modifier = Modifier.height(40.dp))

            // Loading indicator
            CircularProgressIndicator(color = gold, modifier = Modifier.size(28.dp), strokeWidth = 2.5.dp)
            Spacer(modifier = Modifier.height(12.dp))
            Text("正在进入牌桌…", color = textTertiary, fontSize = 12.sp)
        }
    }
}
