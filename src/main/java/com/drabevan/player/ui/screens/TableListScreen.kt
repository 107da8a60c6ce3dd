/*
 * Shows the tables the server lists plus a code field, and hands the chosen code to onJoinTable or
 * opens scanning through onScanCode. It fetches the list through GameViewModel.loadTables and then
 * only renders uiState: tables, nickname and error. Navigation is left to the callbacks, so this
 * screen never joins a table itself; TableScreen does that when it opens.
 */
package com.drabevan.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.theme.actionBlue
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.bgDark
import com.drabevan.player.ui.theme.black
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.surfaceCard
import com.drabevan.player.ui.theme.textSecondary
import com.drabevan.player.ui.theme.white

/** 牌桌列表：点一张牌桌或输入代码加入，也可扫码加入。每次显示时从服务器重新读取。 */
@Composable
fun TableListScreen(
    viewModel: GameViewModel,
    onJoinTable: (String) -> Unit,
    onScanCode: () -> Unit,
    onLogout: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Saveable, so a half-typed code survives rotation.
    var code by rememberSaveable { mutableStateOf("") }
    // Runs once per entry into composition; while the reply is pending, any list loaded earlier is
    // still shown.
    LaunchedEffect(Unit) { viewModel.loadTables() }
    Column(Modifier.fillMaxSize().background(bgDark).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("牌桌列表", color = gold, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.weight(1f))
            // onLogout is only a callback; this screen does not call viewModel.logout itself.
            TextButton(onClick = onLogout) { Text("退出登录", color = textSecondary) }
        }
        // The nickname comes from the saved session or the latest login or register reply.
        Text("欢迎，${uiState.nickname}", color = textSecondary, fontSize = 13.sp)
        // weight(1f) gives the list the space left between the header and the code row, and it
        // scrolls when longer.
        LazyColumn(Modifier.weight(1f).padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping a row joins with that table's code exactly as the server sent it, without
            // trimming.
            items(uiState.tables) { table ->
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(surfaceCard)
                        .clickable { onJoinTable(table.code) }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(table.name, color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f))
                    Text("代码 ${table.code} · ${table.players} 人", color = textSecondary, fontSize = 13.sp)
                }
            }
        }
        // Shows the latest error from any request, including a failed table load or one left over
        // from an earlier screen.
        uiState.error?.let { Text(it, color = actionRed) }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(code, { code = it }, Modifier.weight(1f), singleLine = true,
                label = { Text("牌桌代码", color = textSecondary) })
            // Disabled while the field is blank; the code is trimmed, so surrounding spaces never
            // reach the route.
            Button(onClick = { onJoinTable(code.trim()) }, enabled = code.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = gold, contentColor = black)) { Text("加入") }
            Button(onClick = onScanCode, colors = ButtonDefaults.buttonColors(containerColor = actionBlue)) { Text("扫码") }
        }
    }
}
