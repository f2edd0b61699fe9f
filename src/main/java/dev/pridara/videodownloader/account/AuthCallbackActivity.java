/*
 * Finishes a sign-in when the sign-in answer arrives as this activity's intent data, then always
 * reopens the main screen on its settings section and closes itself. The pending sign-in comes
 * from the account object, or from its JSON copy in the preferences when the in-memory one is
 * gone. Both copies are cleared before the answer is used. With a session, the shared account
 * state is updated atomically and a completion coroutine is started on the account's own scope, so
 * it can outlive this short-lived activity.
 */
package dev.pridara.videodownloader.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import kotlinx.serialization.KSerializer;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;

import unnamed.AccountState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.ErrorResult;
import unnamed.JsonCodec;
import unnamed.Logger2;
import unnamed.PendingSignIn;
import unnamed.CloudUploader;
import unnamed.SignInCompletion;

/** Receives the sign-in answer, finishes the pending sign-in and goes back to the settings. */
public final class AuthCallbackActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent or no data there is nothing to finish, and control goes straight to the
        // navigation at the end.
        Uri answer = intent != null ? intent.getData() : null;
        if (answer != null) {
            Application application = getApplication();
            CloudUploader account = ((App) application).getAccount();
            PendingSignIn session = account.getPendingSignIn();
            if (session == null) {
                // The pending sign-in may only survive in the preferences (e.g. after a process restart).
                String saved = account.getPrefs().getString("pendingSignIn", null);
                if (saved != null) {
                    Object decoded;
                    try {
                        // A decode failure is caught and wrapped, so a damaged saved value ends as
                        // a null session rather than a crash.
                        decoded = JsonCodec.DEFAULT.decode((KSerializer) PendingSignIn.Companion.serializer(), saved);
                    } catch (Throwable e) {
                        decoded = new ErrorResult(e);
                    }
                    session = (PendingSignIn) (decoded instanceof ErrorResult ? null : decoded);
                }
            }
            // Both copies are dropped before the answer is handled, so a second callback for the
            // same answer finds no session and is only logged.
            account.setPendingSignIn(null);
            SharedPreferences prefs = account.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pendingSignIn");
            editor.apply();
            if (session == null) {
                account.getAccountLogger().warn("A sign-in answer without a sign-in in progress");
            } else {
                MutableStateFlow state = account.getMutableState();
                Object current;
                AccountState previous;
                // Retries compareAndSet until no other writer changed the state between the read
                // and the write, so a concurrent update is never overwritten.
                do {
                    current = state.getValue();
                    previous = (AccountState) current;
                } while (!state.compareAndSet(current,
                        AccountState.copy(previous, false, null, null, null, null, null, null, true, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, 8388223)));
                // Runs on the account's scope rather than this activity's, because the activity
                // finishes a few lines later.
                BuildersKt.launch(account.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignInCompletion(account, answer, session));
            }
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing main activity and drops anything above it,
        // instead of stacking a new copy.
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("section", "settings")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
