/*
 * Draws the bottom betting bar from caller-supplied amounts and callbacks; it holds no state of
 * its own and only decides which callback each button fires and whether it is enabled. ActionPanel
 * lays out four equally weighted buttons through the private ActionButton, which gives them a
 * shared height, shape, elevation and gray disabled look.
 */
package com.drabevan.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.ui.theme.actionBlue
import com.drabevan.player.ui.theme.actionGreen
import com.drabevan.player.ui.theme.actionRed
import com.drabevan.player.ui.theme.bgElevated
import com.drabevan.player.ui.theme.disabledGray
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.surfaceBorder
import com.drabevan.player.ui.theme.textTertiary
import com.drabevan.player.ui.theme.white

/**
 * 行动面板 — 底部动作按钮 (弃牌 / 跟注或过牌 / 加注 / 全下)。
 *
 * 不轮到我方时只显示等待提示。
 */
@Composable
fun ActionPanel(
    isMyTurn: Boolean,
    currentBet: Int,
    myCurrentBet: Int,
    myChips: Int,
    callAmount: Int,
    minRaise: Int,
    raiseAmount: Int,
    onRaiseAmountChange: (Int) -> Unit,
    onFold: () -> Unit,
    onCheck: () -> Unit,
    onCall: () -> Unit,
    onRaise: () -> Unit,
    onAllIn: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded; the same shape is reused for clipping and for the border
    // so the outline follows the clipped edge.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // 轮到我方时面板描边为半透明金色,否则为普通描边色。
    val edgeGlow = if (isMyTurn) gold.copy(alpha = 0.35f) else surfaceBorder
    // Modifier order matters here: the clip comes before the background so the gradient does not
    // spill past the rounded corners. The border is drawn over the background, and the padding
    // comes last so it insets the Row's content rather than the border.
    val panelModifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(Brush.verticalGradient(listOf(bgElevated, Color(0xFF0D0D14))))
        .border(width = 1.dp, color = edgeGlow, shape = shape)
        .padding(horizontal = 10.dp, vertical = 12.dp)

    // Each weighted button absorbs the leftover width, so SpaceEvenly mainly centers the lone
    // waiting text when it is not our turn.
    Row(
        modifier = panelModifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Nothing clickable is shown unless isMyTurn is true, so none of the action callbacks can
        // fire outside our turn.
        if (isMyTurn) {
            // 弃牌
            ActionButton(
                text = "弃牌",
                color = actionRed,
                enabled = true,
                onClick = onFold,
                modifier = Modifier.weight(1f),
            )
            Spacer(modifier = Modifier.width(8.dp))

            // 跟注/过牌
            val callOrCheck = if (callAmount == 0) "过牌" else "跟注 $callAmount"
            // Both the label and the callback test callAmount == 0 so they stay in step: 0 shows
            // "过牌" and calls onCheck, while 40 shows "跟注 40" and calls onCall.
            ActionButton(
                text = callOrCheck,
                color = actionGreen,
                enabled = true,
                onClick = if (callAmount == 0) onCheck else onCall,
                modifier = Modifier.weight(1f),
            )
            Spacer(modifier = Modifier.width(8.dp))

            // 加注 — 金额不在 minRaise..myChips 内时禁用。
            val raiseValid = raiseAmount >= minRaise && raiseAmount <= myChips
            // The bounds are inclusive. With minRaise 100 and myChips 500, an amount of 80 or 600
            // disables the button, while 100 or 500 enables it. The label shows the amount either
            // way.
            ActionButton(
                text = "加注 $raiseAmount",
                color = actionBlue,
                enabled = raiseValid,
                onClick = onRaise,
                modifier = Modifier.weight(1f),
            )
            // All-in depends only on having a positive stack, not on the raise range, and it
            // overrides the default white text with a dark content color.
            Spacer(modifier = Modifier.width(8.dp))

            // 全下
            ActionButton(
                text = "全下",
                color = gold,
                enabled = myChips > 0,
                onClick = onAllIn,
                modifier = Modifier.weight(1f),
                contentColor = Color(0xFF1A1400),
            )
        } else {
            Text(
                text = "等待其他玩家行动…",
                color = textTertiary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * The width comes from the caller's modifier (a weight here) and the height is fixed at 48dp. When
 * enabled is false, the Button switches to the disabled colors and ignores clicks.
 */
@Composable
private fun ActionButton(
    text: String,
    color: Color,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = white,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = color,
            contentColor = contentColor,
            disabledContainerColor = disabledGray,
            disabledContentColor = Color(0xFF888888),
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp, pressedElevation = 1.dp),
    ) {
        // With the width fixed by the weight, a single line keeps long labels such as large
        // amounts from growing the button's height; the extra text is cut off rather than wrapped.
        Text(text = text, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
