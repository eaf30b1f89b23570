// Stand-in for the kotlinx.coroutines Flow interface under the name streams.ValueStream.
package streams

interface ValueStream {
    suspend fun runSuspended(collector: ValueCollector)
}
