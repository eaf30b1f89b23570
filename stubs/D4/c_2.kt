// Stand-in for the kotlinx.coroutines Flow interface (obfuscated as D4.c_2).
package D4

interface c_2<T> {
    suspend fun collect(collector: d<T>)
}
