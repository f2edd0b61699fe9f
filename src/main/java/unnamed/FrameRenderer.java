/*
 * Abstract base declaring render, which receives a float, a packed long and a target Paint.
 */
package unnamed;

import androidx.compose.ui.graphics.Paint;

public abstract class FrameRenderer {
    public abstract void render(float value, long packed, Paint target);
}
