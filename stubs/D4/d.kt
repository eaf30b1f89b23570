// Stand-in for the kotlinx.coroutines FlowCollector interface (obfuscated as D4.d).
package D4

interface d<in T>
