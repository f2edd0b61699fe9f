// The update prompt's auto-update (kind 1) and now (kind 2) actions (ComposeContentLambda's default kind), for the screen the prompt shows on.
package unnamed;

import kotlin.Unit;

public final class UpdateAction implements Clock {
    public final UpdateManager updates;
    public final UpdateInfo screen;
    public final byte kind;

    public UpdateAction(UpdateManager updates, UpdateInfo screen, byte kind) {
        this.updates = updates;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 1) {
            // Updates may install: while a screen shows, the status is INSTALL, which downloads the build (UpdateManager.autoInstall).
            this.updates.setInstallable(true);
            this.updates.refreshState();
        } else {
            this.updates.install(this.screen);
        }
        return Unit.INSTANCE;
    }
}
