/*
 * One shared instance keeps each added terminal with its last seen state in an insertion-ordered
 * map. addTerminal starts a daemon polling thread when none is running; that thread checks each
 * terminal every 500 ms and calls the listener on the polling thread when a state differs from the
 * stored one. pause interrupts the thread, and the next addTerminal call starts a new one.
 */
package hr.talronor.warehouse.bluetooth

import javax.smartcardio.CardException
import javax.smartcardio.CardTerminal

/**
 * Polls the added card terminals and reports each change of card state to the listener:
 * STATE_UNKNOWN (0), STATE_ABSENT (1) or STATE_PRESENT (2); above 1 a card is in the reader.
 */
class CardStateMonitor private constructor() {

    fun interface OnStateChangeListener {
        fun onStateChange(monitor: CardStateMonitor, terminal: CardTerminal, prevState: Int, currState: Int)
    }

    private val terminals = LinkedHashMap<CardTerminal, Int>()
    private var listener: OnStateChangeListener? = null
    private var thread: Thread? = null

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        this.listener = listener
    }

    @Synchronized
    fun addTerminal(terminal: CardTerminal) {
        // Adding a terminal that is already known keeps its stored state.
        terminals.putIfAbsent(terminal, STATE_UNKNOWN)
        if (thread == null) {
            thread = Thread { poll() }.apply { isDaemon = true; start() }
        }
    }

    @Synchronized
    fun pause() {
        thread?.interrupt()
        thread = null
    }

    private fun poll() {
        while (!Thread.currentThread().isInterrupted) {
            // The keys are copied under the lock, so addTerminal can add terminals while a round
            // is running.
            for (terminal in synchronized(this) { terminals.keys.toList() }) {
                val curr = try {
                    if (terminal.isCardPresent) STATE_PRESENT else STATE_ABSENT
                } catch (e: CardException) {
                    // A failed presence check counts as unknown.
                    STATE_UNKNOWN
                }
                // A new terminal starts as unknown, so its first check reports a change: e.g. a
                // card already in the reader gives prev 0 and curr 2.
                val prev = synchronized(this) { terminals.put(terminal, curr) } ?: STATE_UNKNOWN
                if (prev != curr) listener?.onStateChange(this, terminal, prev, curr)
            }
            try {
                Thread.sleep(POLL_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    companion object {
        const val STATE_UNKNOWN = 0
        const val STATE_ABSENT = 1
        const val STATE_PRESENT = 2
        private const val POLL_MS = 500L
        private val instance = CardStateMonitor()

        @JvmStatic
        fun getInstance(): CardStateMonitor = instance
    }
}
