/*
 * Draws playing cards in Compose. PokerCard first picks a large or small size, then draws either a
 * face showing rank and suit or a back with a gold-framed spade. The two private helpers map a
 * suit name, ignoring case, to a symbol and a color, and fall back to "?" and gray for unknown
 * names. CommunityCardRow lays out five PokerCards and shows every slot past the end of the list
 * face down.
 */
package com.drabevan.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drabevan.player.data.model.Card
import com.drabevan.player.ui.theme.cardWhite
import com.drabevan.player.ui.theme.disabledGray
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.goldDark
import com.drabevan.player.ui.theme.suitBlack
import com.drabevan.player.ui.theme.suitRed

/**
 * The input is lowercased first, so "Hearts" and "HEARTS" both give ♥, while any other string,
 * including an empty one, gives "?".
 */
private fun suitSymbol(suit: String) = when (suit.lowercase()) {
    "hearts" -> "♥"
    "spades" -> "♠"
    "diamonds" -> "♦"
    "clubs" -> "♣"
    else -> "?"
}

/**
 * Hearts and diamonds are red, spades and clubs are black, and anything else is gray, so the "?"
 * symbol for an unknown suit also comes out gray.
 */
private fun suitColor(suit: String) = when (suit.lowercase()) {
    "hearts" -> suitRed
    "spades" -> suitBlack
    "diamonds" -> suitRed
    "clubs" -> suitBlack
    else -> disabledGray
}

@Composable
fun PokerCard(
    card: Card?,
    modifier: Modifier = Modifier,
    faceDown: Boolean = false,
    isBig: Boolean = false,
) {
    // isBig scales every dimension: 74x104 dp against 46x64 dp, which keeps nearly the same aspect
    // ratio.
    val width = if (isBig) 74.dp else 46.dp
    val height = if (isBig) 104.dp else 64.dp
    val cornerRadius = if (isBig) 10.dp else 7.dp

    // The shadow comes before the clip so that the rounded clip does not cut the shadow away.
    Box(
        modifier = modifier
            .size(width, height)
            .shadow(if (isBig) 8.dp else 4.dp, RoundedCornerShape(cornerRadius))
            .clip(RoundedCornerShape(cornerRadius))
            .background(
                if (faceDown || card == null) {
                    Brush.linearGradient(listOf(Color(0xFF16213E), Color(0xFF0F3460), Color(0xFF16213E)))
                } else {
                    Brush.verticalGradient(listOf(cardWhite, Color(0xFFEDEDE4)))
                }
            )
            .border(
                if (isBig) 1.5.dp else 1.dp,
                if (faceDown || card == null) goldDark else Color(0xFFD8D8CE),
                RoundedCornerShape(cornerRadius)
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null card is drawn as a back even when faceDown is false.
        if (!faceDown && card != null) {
            // When both fields are empty, a single gray "?" is shown. When only one field is
            // empty, only that part falls back to "?".
            if (card.suit.isEmpty() && card.rank.isEmpty()) {
                Text("?", color = disabledGray, fontSize = if (isBig) 28.sp else 16.sp)
            } else {
                val color = suitColor(card.suit)
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(card.rank.ifEmpty { "?" }, color = color, fontSize = if (isBig) 30.sp else 17.sp, fontWeight = FontWeight.ExtraBold)
                    Text(suitSymbol(card.suit), color = color, fontSize = if (isBig) 24.sp else 14.sp)
                }
            }
        } else {
            // The card back is an inner box padded 6 or 4 dp from the edge, with a
            // half-transparent gold border and a gold spade in the center.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (isBig) 6.dp else 4.dp)
                    .border(1.dp, gold.copy(alpha = 0.5f), RoundedCornerShape(if (isBig) 6.dp else 4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("♠", color = gold, fontSize = if (isBig) 34.sp else 20.sp)
            }
        }
    }
}

@Composable
fun CommunityCardRow(cards: List<Card>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Always five slots; missing cards are shown face down
        for (i in 0 until 5) {
            // getOrNull leaves slots beyond the list null. For example, three cards give backs at
            // indices 3 and 4, and any cards past the fifth are never drawn.
            PokerCard(card = cards.getOrNull(i), faceDown = cards.getOrNull(i) == null)
        }
    }
}
