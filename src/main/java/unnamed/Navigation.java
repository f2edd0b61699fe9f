// What the main screen's first tab stands for: the browser (BrowserNavigation), the videos found on the page (FoundNavigation), or a blank page (IdleNavigation).
package unnamed;

public interface Navigation {
}
