// Progress of a running download: the fraction done, the bytes so far and the expected total bytes (null while unknown).
package unnamed

class Progress(@JvmField val fraction: Double, @JvmField val bytesDone: Long, @JvmField val info: Long?)
