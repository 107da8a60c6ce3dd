/*
 * Plain immutable values that parseTable builds from server JSON and the screens read; amounts are
 * counted in chips, and mySeat indexes seats.
 */
package com.drabevan.player.data.model

data class Card(val suit: String, val rank: String)

/** status: "empty", "eliminated", or the server's word for a seated player ("active", "folded", "allin"). */
data class SeatInfo(
    val nickname: String,
    val chipCount: Int,
    val status: String,
    val isActing: Boolean,
    val isDealer: Boolean,
    val lastAction: String,
)

data class TableSummary(val name: String, val code: String, val players: Int)

data class TableState(
    val name: String,
    val code: String,
    val pot: Int,
    val seats: List<SeatInfo>,
    val mySeat: Int,
    val board: List<Card>,
    val myCards: List<Card>,
    val currentBet: Int,
    val myBet: Int,
    val myChips: Int,
    val callAmount: Int,
    val minRaise: Int,
) {
    /**
     * Reads my own seat's acting flag, so mySeat must be a valid index into seats.
     */
    val isMyTurn get() = seats[mySeat].isActing
}

/**
 * winners pairs each nickname with the amount won; showTable compares hand with dismissedHand to
 * decide whether the result shows.
 */
data class HandResult(val hand: Int, val winners: List<Pair<String, Int>>)
