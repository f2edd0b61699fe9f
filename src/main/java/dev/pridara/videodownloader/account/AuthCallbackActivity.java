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
import unnamed.Flow2;
import unnamed.JsonCodec;
import unnamed.Launcher;
import unnamed.Logger2;
import unnamed.PendingSignIn;
import unnamed.CloudSyncManager;
import unnamed.Session;
import unnamed.SignInCompletion;

/** Receives the sign-in answer, finishes the pending sign-in and goes back to the settings. */
public final class AuthCallbackActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri answer = intent != null ? intent.getData() : null;
        if (answer != null) {
            Application application = getApplication();
            CloudSyncManager account = ((App) application).getAccount();
            Session session = account.pendingSession;
            if (session == null) {
                // The pending sign-in may only survive in the preferences (e.g. after a process restart).
                String saved = account.prefs.getString("pendingSignIn", null);
                if (saved != null) {
                    Object decoded;
                    try {
                        decoded = JsonCodec.DEFAULT.decode((KSerializer) PendingSignIn.Companion.serializer(), saved);
                    } catch (Throwable e) {
                        decoded = kotlin.ResultKt.createFailure(e);
                    }
                    session = (Session) (decoded instanceof kotlin.Result.Failure ? null : decoded);
                }
            }
            account.pendingSession = null;
            SharedPreferences prefs = account.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pendingSignIn");
            editor.apply();
            if (session == null) {
                Logger2.warn(account.accountLogger, "A sign-in answer without a sign-in in progress");
            } else {
                Flow2 state = account.state;
                Object current;
                AccountState previous;
                do {
                    current = state.getValue();
                    previous = (AccountState) current;
                } while (!state.compareAndSet(current,
                        AccountState.copyWith(previous, false, null, null, null, null, null, null, true, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, 8388223)));
                Launcher.launch(account.scope, null, null, new SignInCompletion(account, answer, session, null), 3);
            }
        }
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("section", "settings")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
