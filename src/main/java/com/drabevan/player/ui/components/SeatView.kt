/*
 * Draws one table seat as an 80dp card. Its background, border colour and opacity animate smoothly
 * as the seat's status, acting flag and local-player flag change. Each of the three animated
 * values comes from its own priority chain, and the Column's modifier applies all of them. An
 * empty seat shows only a placeholder label. Any other seat shows an avatar circle, then its
 * nickname, then its chips or an eliminated label, then its last action.
 */
package com.drabevan.player.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.data.model.SeatInfo
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.surfaceBorder
import com.drabevan.player.ui.theme.surfaceCard
import com.drabevan.player.ui.theme.tableGreen
import com.drabevan.player.ui.theme.textTertiary
import com.drabevan.player.ui.theme.white

/** 单个座位（头像圈 + 昵称 + 筹码 + 最近动作） */
@Composable
fun SeatView(
    seat: SeatInfo,
    modifier: Modifier = Modifier,
    isMe: Boolean = false
) {
    // Branch order sets priority. Empty is tested first, so an empty seat never gets the gold tint
    // even if isActing is true. Acting comes before eliminated, so an eliminated seat marked as
    // acting gets gold rather than red, though it still fades to 0.4 alpha.
    val seatBg by animateColorAsState(
        targetValue = when {
            seat.status == "empty" -> Color(0x22000000)
            seat.isActing -> gold.copy(alpha = 0.18f)
            seat.status == "eliminated" -> Color(0x22E5484D)
            else -> surfaceCard.copy(alpha = 0.85f)
        },
        label = "seatBg"
    )

    // The border uses a different order from the background. Acting wins over isMe, so the local
    // player's seat turns gold while acting and green otherwise. Because isMe is tested before
    // eliminated and empty, the local seat keeps its green border in those states too.
    val seatBorder by animateColorAsState(
        targetValue = when {
            seat.isActing -> gold
            isMe -> Color(0xFF46A758)
            seat.status == "eliminated" -> actionRed.copy(alpha = 0.6f)
            seat.status == "empty" -> surfaceBorder
            else -> tableGreen.copy(alpha = 0.8f)
        },
        label = "seatBorder"
    )

    // Only the eliminated status dims the seat; every other status, empty included, animates back
    // to full opacity.
    val seatAlpha by animateFloatAsState(
        targetValue = if (seat.status == "eliminated") 0.4f else 1f,
        label = "seatAlpha"
    )

    // The clip and the border use the same 12dp rounded shape, so the background and outline
    // corners line up. The border thickens from 1dp to 2dp while the seat is acting, with no
    // animation.
    Column(
        modifier = modifier
            .width(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(seatBg)
            .border(
                width = if (seat.isActing) 2.dp else 1.dp,
                color = seatBorder,
                shape = RoundedCornerShape(12.dp)
            )
            .alpha(seatAlpha)
            .padding(horizontal = 4.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // For an empty seat the nickname, chips and last action are never drawn, even if the model
        // carries them. The spacers pad the single label vertically.
        if (seat.status == "empty") {
            Spacer(Modifier.height(4.dp))
            Text("空位", color = textTertiary, fontSize = 11.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(4.dp))
        } else {
            // 头像圈：庄家显示 D，否则显示 ♠
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            colors = listOf(tableGreen, Color(0xFF062B17))
                        )
                    )
                    .border(1.5.dp, gold.copy(alpha = 0.6f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The dealer flag swaps the spade for "D" inside the same gold avatar text.
                Text(
                    if (seat.isDealer) "D" else "♠",
                    color = gold,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Below the avatar, an empty nickname falls back to a default label. An eliminated
            // seat shows a red label in place of its chip count.
            Spacer(Modifier.height(3.dp))

            // 昵称
            Text(
                seat.nickname.ifEmpty { "玩家" },
                color = white,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // 筹码
            Text(
                if (seat.status == "eliminated") "已淘汰" else seat.chipCount.toString(),
                color = if (seat.status == "eliminated") actionRed else gold,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )

            // 最近动作
            if (seat.lastAction.isNotEmpty()) {
                // This line appears only when lastAction is non-empty, so seats without an action
                // are one text row shorter. It is ellipsized to a single line to fit the 80dp
                // width.
                Text(
                    seat.lastAction,
                    color = white.copy(alpha = 0.7f),
                    fontSize = 9.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
