/*
 * Measures a horizontal position at a text offset and keeps the last result in one key/value slot,
 * or, when built with a step handler, adds what that handler consumes to value. get and plus each
 * cast f to their own type, so only the one matching the constructor in use can succeed.
 */
package unnamed

internal class LineOffsetCache {
    var value = 0f
    var key: Int
    val f: Any

    constructor(layout: TextLineLayout) {
        f = layout
        key = -1
    }

    constructor(key: Int, handler: StepHandler) {
        this.key = key
        f = handler
    }

    fun get(offset: Int, rtl: Boolean, inner: Boolean, vpad: Boolean): Float {
        val s = f as TextLineLayout
        val nx = if (rtl) {
            val l = findLineStart(s.text, offset, rtl)
            val start = s.text.getLineStart(l)
            val end = s.lineEnd(l)
            offset == start || offset == end
        } else {
            false
        }
        // Cache slot combines the offset with the side and line-edge flags.
        val tmp = offset * 4 + if (vpad) { if (nx) 0 else 1 } else { if (nx) 2 else 3 }
        // For example, offset 5 with vpad set and not at a line edge gives slot 21. Only calls
        // with inner set store their result, so other calls may reuse the slot but never replace
        // it.
        if (key == tmp) return value
        return (if (vpad) s.measureTrailing(offset, rtl) else s.measureLeading(offset, rtl)).also { x ->
            if (inner) {
                key = tmp
                value = x
            }
        }
    }

    suspend fun plus(delta: Float) {
        val handler = f as StepHandler
        val consumed = (handler.handle(delta) as Number).toFloat()
        value += consumed
    }
}
