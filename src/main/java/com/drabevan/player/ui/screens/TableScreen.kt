/*
 * Draws one table and drives its refresh loop: on entry it joins the table, then keeps asking for
 * its state, and each reply replaces uiState.table. Until a table arrives it shows a joining
 * message or the error. The layout runs down through seats, pot and board, my hole cards, then the
 * raise slider and action panel, whose callbacks call act. A hand result, when present, is drawn
 * over everything and closed through dismissResult.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.data.model.HandResult
import com.drabevan.player.ui.components.ActionPanel
import com.drabevan.player.ui.components.CommunityCardRow
import com.drabevan.player.ui.components.PokerCard
import com.drabevan.player.ui.components.RaiseSlider
import com.drabevan.player.ui.components.SeatView
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.black
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.surfaceCard
import com.drabevan.player.ui.theme.tableGreen
import com.drabevan.player.ui.theme.tableGreenDark
import com.drabevan.player.ui.theme.textSecondary
import com.drabevan.player.ui.theme.white
import kotlinx.coroutines.delay

/** 牌桌：加入后约每秒向服务器取一次状态；轮到我方时可弃牌、过牌/跟注、加注或全下。 */
@Composable
fun TableScreen(viewModel: GameViewModel, code: String) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on code, so a new code restarts the join and the loop; leaving the screen cancels the
    // coroutine and with it the polling.
    LaunchedEffect(code) {
        viewModel.joinTable(code)
        while (true) {
            delay(1000)
            viewModel.refreshTable(code)
        }
    }
    Box(Modifier.fillMaxSize().background(Brush.radialGradient(listOf(tableGreen, tableGreenDark), radius = 1400f))) {
        val table = uiState.table
        // table stays null from joinTable's reset until a join or state reply arrives; an error in
        // between is shown instead.
        if (table == null) {
            Text(uiState.error ?: "正在加入牌桌…", color = if (uiState.error != null) actionRed else textSecondary,
                modifier = Modifier.align(Alignment.Center))
            return@Box
        }
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("${table.name} · ${table.code}", color = gold, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(12.dp))
            // Scrolls sideways so any number of seats fit; the seat at the mySeat index is flagged
            // as mine.
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                table.seats.forEachIndexed { index, seat -> SeatView(seat, isMe = index == table.mySeat) }
            }
            // The two weighted spacers split the free height evenly, keeping pot and board centred
            // between the seats and my cards.
            Spacer(Modifier.weight(1f))
            Text("底池 ${table.pot}", color = gold, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            CommunityCardRow(table.board, Modifier.padding(8.dp))
            Spacer(Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                table.myCards.forEach { PokerCard(it, isBig = true) }
            }
            // Errors from refresh or action replies show here while the last table stays on
            // screen, because fail leaves table untouched.
            uiState.error?.let { Text(it, color = actionRed, fontSize = 13.sp) }
            // The slider only appears on my turn; its value is the shared raiseAmount that act
            // sends.
            if (table.isMyTurn) {
                RaiseSlider(minValue = table.minRaise, maxValue = table.myChips, currentValue = uiState.raiseAmount,
                    onValueChange = viewModel::setRaiseAmount)
            }
            // Shown on every turn with isMyTurn passed along; each button callback sends one
            // action word through act.
            ActionPanel(
                isMyTurn = table.isMyTurn,
                currentBet = table.currentBet,
                myCurrentBet = table.myBet,
                myChips = table.myChips,
                callAmount = table.callAmount,
                minRaise = table.minRaise,
                raiseAmount = uiState.raiseAmount,
                onRaiseAmountChange = viewModel::setRaiseAmount,
                onFold = { viewModel.act("fold") },
                onCheck = { viewModel.act("check") },
                onCall = { viewModel.act("call") },
                onRaise = { viewModel.act("raise") },
                onAllIn = { viewModel.act("allin") },
            )
        }
        // Drawn last inside the Box, so it covers the table; each state reply recomputes it, and
        // dismissing records its hand so the same result does not return.
        uiState.result?.let { ResultOverlay(it, viewModel::dismissResult) }
    }
}

@Composable
private fun ResultOverlay(result: HandResult, onDismiss: () -> Unit) {
    // Covers the full screen and centres the result card in it.
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.clip(RoundedCornerShape(16.dp)).background(surfaceCard)
                .border(1.dp, gold, RoundedCornerShape(16.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("本局结果", color = gold, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            // One line per winner, in the order the server listed them.
            result.winners.forEach { (nickname, amount) -> Text("$nickname 赢得 $amount", color = white, fontSize = 16.sp) }
            // The button only calls onDismiss; the overlay goes away once the view model clears
            // result.
            Button(onClick = onDismiss, content = ResultOverlayButtonContent,
                colors = ButtonDefaults.buttonColors(containerColor = gold, contentColor = black))
        }
    }
}
