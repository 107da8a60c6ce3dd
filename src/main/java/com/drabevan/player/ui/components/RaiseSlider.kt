/*
 * Draws a labeled slider for picking an integer from minValue to maxValue, with both bounds and
 * the current value shown above it. The slider works on a 0..1 fraction: currentValue is turned
 * into that fraction for display, and each drag fraction is turned back into an integer and passed
 * to onValueChange, so the caller holds the value.
 */
package com.drabevan.player.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drabevan.player.ui.theme.actionBlue
import com.drabevan.player.ui.theme.gold
import com.drabevan.player.ui.theme.white

@Composable
fun RaiseSlider(
    minValue: Int,
    maxValue: Int,
    currentValue: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty or inverted range draws nothing, which also keeps the division below from having a
    // zero divisor.
    if (maxValue <= minValue) return
    // Example: min 20, max 100 and current 60 give (60 - 20) / 80 = 0.5.
    val progress = if (maxValue > minValue) (currentValue - minValue).toFloat() / (maxValue - minValue) else 0f
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("最小: $minValue", color = white.copy(alpha = 0.7f), fontSize = 11.sp)
            Text(currentValue.toString(), color = gold, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("最大: $maxValue", color = white.copy(alpha = 0.7f), fontSize = 11.sp)
        }
        Spacer(modifier = Modifier.height(2.dp))
        // Kept across recompositions until the range or callback changes. Example: fraction 0.5
        // with 20..100 gives 20 + 40 = 60; toInt truncates, so 0.999 gives 99.
        val onChange = remember(minValue, maxValue, onValueChange) {
            { fraction: Float ->
                val value = minValue + ((maxValue - minValue).toFloat() * fraction).toInt()
                onValueChange(value)
            }
        }
        Slider(
            value = progress,
            onValueChange = onChange,
            colors = SliderDefaults.colors(thumbColor = gold, activeTrackColor = actionBlue, inactiveTrackColor = Color(0xFF333355))
        )
    }
}
