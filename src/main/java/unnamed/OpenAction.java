// The background-work card's button (ComposeContentLambda kind 4): opens the app's page of the system settings, where its background use is
// chosen, and reads the level again into the card's state.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class OpenAction implements Clock {
    public final Context context;
    public final MutableState level;
    public final byte kind;

    public OpenAction(Context context, MutableState level, byte kind) {
        this.context = context;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.context.getPackageName(), null));
        this.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        this.level.setValue(AccessLevel.of(this.context));
        return Unit.INSTANCE;
    }
}
