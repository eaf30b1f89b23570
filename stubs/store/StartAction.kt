// Stand-in for a kotlinx.coroutines internal (action run when a flow starts collecting).
package store

interface StartAction {
    suspend fun run(collector: streams.ValueCollector)
}
