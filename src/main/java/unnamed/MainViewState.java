/*
 * Shared view state with one INSTANCE built at class load; it starts active and enabled and
 * creates its gesture detector and scroller with itself passed in.
 */
package unnamed;

import android.os.Handler;

public final class MainViewState implements ViewScopeState {

	public static final MainViewState INSTANCE;
	public boolean active;
	public boolean enabled;
	public final av1 gestureDetector;
	public int lastOffset;
	public Handler handler;
	public final TaggedTask scroller;
	public int scrollOffset;

	@Override
	public final av1 getGestureDetector() {
		return this.gestureDetector;
	}

	static {
		INSTANCE = new MainViewState();
	}

	public MainViewState() {
		active = true;
		enabled = true;
		gestureDetector = new av1(this, true);
		scroller = new TaggedTask(this, (byte) 26);
	}
}
