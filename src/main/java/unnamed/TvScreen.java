// The TV home TvActivity sets: signed out, the device-code sign-in (the link as a QR code beside the address to open and
// the code to enter there, and how far the sign-in is); signed in, the account's cloud files, each opening the TV player.
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.widget.ImageView;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import dev.pridara.videodownloader.tv.TvActivity;
import dev.pridara.videodownloader.tv.TvPlayerActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Composable body taking the composer and its change flags; each run reads the account state and
 * fills one centred column with either the sign-in or the cloud list.
 */
public final class TvScreen implements Function2<Composer, Integer, Unit> {
    /**
     * Source of the application, the view model store, the context for the player intent and the
     * file-size text.
     */
    public final TvActivity activity;

    /** kind: the first commit's merged-lambda kind; 0, the TV home, is the only one it builds. */
    public TvScreen(TvActivity activity, byte kind) {
        // The kind byte is dropped because only the TV home is built.
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of the change flags are 2 and the composer allows skipping, the
        // group's earlier output is kept and nothing below runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        App app = (App) activity.getApplication();
        // The account state is read through the composer, so the isSignedIn branch below is chosen
        // afresh from its current value.
        AccountState account = (AccountState) Preconditions.collectAsState(app.getAccount().getState(), composer).getValue();
        Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
            if (account.isSignedIn) {
                // Each branch has its own replace-group key, so signing in or out does not reuse
                // the other branch's remembered slots, such as the sign-in model or the QR bitmap.
                columnComposer.startReplaceGroup(-1361400117);
                cloudFiles(app, account, columnComposer);
                columnComposer.endReplaceGroup();
            } else {
                columnComposer.startReplaceGroup(-1361398245);
                signIn(app, columnComposer);
                columnComposer.endReplaceGroup();
            }
            return Unit.INSTANCE;
        };
        // The scroll is applied before the 24 padding, so the padding sits inside the scrolled
        // content and moves with it.
        Modifier page = Paddings.padding(ScrollKt.verticalScroll(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 24.0F);
        ColumnKt.Column(page, Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(),
                ComposeStrings.rememberLambda(-1361407533, content, composer), composer, 3456, 0);
        return Unit.INSTANCE;
    }

    /** The device-code sign-in: the QR code of the link beside the address and the code, then the status. */
    private void signIn(App app, Composer composer) {
        // On first composition the slot holds the ComposeEmpty.empty marker; the model is then
        // fetched once and stored, and later passes reuse it.
        Object remembered = composer.rememberedValue();
        if (remembered == ComposeEmpty.empty) {
            // The sign-in model lives in the activity's view model store, so a rotation keeps the code.
            InitializerViewModelFactoryBuilder factory = new InitializerViewModelFactoryBuilder();
            factory.addInitializer(JvmClassMappingKt.getKotlinClass(DeviceAuthViewModel.class), extras -> new DeviceAuthViewModel(app.getAccount()));
            // ViewModelProvider returns the model already in the activity's store if there is one,
            // so the initializer above runs only when the store has none.
            remembered = new ViewModelProvider(activity, factory.build()).get(DeviceAuthViewModel.class);
            composer.updateRememberedValue(remembered);
        }
        DeviceAuthViewModel viewModel = (DeviceAuthViewModel) remembered;
        // The model's UI state, read through the composer, supplies the link, the address, the
        // code and the status.
        TvSignInUi ui = (TvSignInUi) Preconditions.collectAsState(viewModel.uiState, composer).getValue();
        String qr = ui.qr;
        Function3<RowScope, Composer, Integer, Unit> row = (scope, rowComposer, rowChanged) -> {
            // No link yet: an empty group keeps the group structure the same as when the QR image
            // is shown.
            if (qr != null) {
                rowComposer.startReplaceGroup(-1361390872);
                boolean newLink = rowComposer.changed(qr);
                Object image = rowComposer.rememberedValue();
                // The bitmap is rebuilt only on first use or when the link differs from the last
                // pass, not on every recomposition.
                if (newLink || image == ComposeEmpty.empty) {
                    image = qrImage(qr);
                    rowComposer.updateRememberedValue(image);
                }
                Bitmap bitmap = (Bitmap) image;
                String description = StringResources.getString(R.string.tv_sign_in_qr, rowComposer);
                // The image takes 40 % of the row's width with aspect ratio 1, so it is square.
                Modifier square = TestTagKt.testTag(AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(Modifier.Companion, 0.4F), 1.0F, false), "tvSignInQr");
                // The factory makes the ImageView; the update lambda sets the bitmap and its
                // description from the current pass.
                AndroidView_androidKt.AndroidView(context -> new ImageView(context), square, view -> {
                    view.setImageBitmap(bitmap);
                    view.setContentDescription(description);
                    return Unit.INSTANCE;
                }, rowComposer, 48, 0);
                rowComposer.endReplaceGroup();
            } else {
                rowComposer.startReplaceGroup(-1361382410);
                rowComposer.endReplaceGroup();
            }
            Function3<ColumnScope, Composer, Integer, Unit> texts = (column, textComposer, textChanged) -> {
                // Until an address and a request exist, empty strings keep both text lines in
                // place.
                String address = ui.address != null ? ui.address : "";
                DeviceSignIn request = ui.model.request;
                String code = request != null ? request.getUserCode() : "";
                TextView2.text(address, TestTagKt.testTag(Modifier.Companion, "tvSignInAddress"), textComposer, 48);
                TextView2.text(code, TestTagKt.testTag(Modifier.Companion, "tvSignInCode"), textComposer, 48);
                // The status line and any retry controls go beneath the code, in the same column.
                status(viewModel, ui.model, textComposer);
                return Unit.INSTANCE;
            };
            ColumnKt.Column(Paddings.padding(Modifier.Companion, 24.0F), Arrangement.INSTANCE.getCenter(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1361375214, texts, rowComposer), rowComposer, 3456, 0);
            return Unit.INSTANCE;
        };
        RowKt.Row(Modifier.Companion, Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterVertically(),
                ComposeStrings.rememberLambda(-1361394020, row, composer), composer, 3456, 0);
    }

    /**
     * Where the sign-in stands, as the model holds it: getting a code (at the start and after a code expired), waiting for
     * the code to be approved (a refused code said so), or no network / failed with the model's message, which the model
     * retries by itself and the Retry button at once.
     */
    private static void status(DeviceAuthViewModel viewModel, TvSignInModel model, Composer composer) {
        int text;
        // CODE shows the denied text if the model marks the code as refused, otherwise the waiting
        // text; any status not listed falls to the starting text.
        switch (model.status) {
            case CODE:
                text = model.denied ? R.string.tv_sign_in_denied : R.string.tv_sign_in_waiting;
                break;
            case OFFLINE:
                text = R.string.tv_sign_in_offline;
                break;
            case FAILED:
                text = R.string.tv_sign_in_failed;
                break;
            case DONE:
                text = R.string.tv_sign_in_done;
                break;
            default:
                text = R.string.tv_sign_in_starting;
                break;
        }
        TextView2.text(StringResources.getString(text, composer), TestTagKt.testTag(Modifier.Companion, "tvSignInStatus"), composer, 48);
        // Only OFFLINE and FAILED add the error line (when the model has one) and the Retry
        // button; every other path opens an empty group so group keys stay stable.
        if (model.status == Status.OFFLINE || model.status == Status.FAILED) {
            composer.startReplaceGroup(-1361360025);
            if (model.error != null) {
                composer.startReplaceGroup(-1361358114);
                TextView2.text(model.error, TestTagKt.testTag(Modifier.Companion, "tvSignInError"), composer, 48);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1361355790);
                composer.endReplaceGroup();
            }
            // A reconnect polls again while the code is valid, otherwise it asks for a new one.
            Function0<Unit> retry = () -> {
                // The click sends a Reconnected signal stamped with the current time, the same
                // signal the network callback in pollJob sends.
                viewModel.signals.tryEmit(new Reconnected(System.currentTimeMillis()));
                return Unit.INSTANCE;
            };
            button(retry, "tvSignInRetry", StringResources.getString(R.string.tv_retry, composer), composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1361349501);
            composer.endReplaceGroup();
        }
    }

    /** The account's cloud files, each opening the TV player, then sign-out. */
    private void cloudFiles(App app, AccountState account, Composer composer) {
        TextView2.text(StringResources.getString(R.string.tv_cloud_files, composer), Modifier.Companion, composer, 0);
        // With no cloud files, a tagged message replaces the list, and the sign-out button still
        // follows.
        if (account.cloud.isEmpty()) {
            composer.startReplaceGroup(-1361341137);
            TextView2.text(StringResources.getString(R.string.tv_cloud_empty, composer), TestTagKt.testTag(Modifier.Companion, "tvCloudEmpty"), composer, 48);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1361337710);
            for (CloudFileEntry file : account.cloud) {
                // A movable group keyed by the file id makes each row's composition follow its
                // file when the list is reordered or changed.
                composer.startMovableGroup(-1361335386, file.id);
                Function0<Unit> open = () -> {
                    // The player receives the file's id and name as the extras "fileId" and
                    // "name".
                    activity.startActivity(new Intent(activity, TvPlayerActivity.class).putExtra("fileId", file.id).putExtra("name", file.name));
                    return Unit.INSTANCE;
                };
                // The label is the file name, a middle dot, then Android's short file-size text
                // for sizeBytes.
                button(open, "tvCloudFile", file.name + " · " + Formatter.formatShortFileSize(activity, file.sizeBytes), composer);
                composer.endMovableGroup();
            }
            composer.endReplaceGroup();
        }
        Function0<Unit> signOut = () -> {
            // TaskCoroutine2 kind 10, the settings' sign-out: the session is revoked at the server, then the account signs out.
            BuildersKt.launch(app.getAccount().getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskCoroutine2(app.getAccount(), activity, null, (byte) 10));
            // A later sign-in starts with a new model (this one has finished).
            activity.getViewModelStore().clear();
            // The sign-out coroutine runs in the account's scope, so it is not tied to this
            // composition.
            return Unit.INSTANCE;
        };
        button(signOut, "tvSignOut", StringResources.getString(R.string.tv_sign_out, composer), composer);
    }

    /**
     * A text button with the given click handler, test tag and label; the label content is passed
     * through ComposeStrings.rememberLambda with a fixed key.
     */
    private static void button(Function0<Unit> onClick, String tag, String label, Composer composer) {
        Function3<RowScope, Composer, Integer, Unit> text = (row, labelComposer, labelChanged) -> {
            TextView2.text(label, Modifier.Companion, labelComposer, 0);
            return Unit.INSTANCE;
        };
        ButtonKt.TextButton(onClick, TestTagKt.testTag(Modifier.Companion, tag), true, null, null, null, null, null, null,
                ComposeStrings.rememberLambda(-1361322948, text, composer), composer, 805306368, 504);
    }

    /** The link as a QR code, black modules on white, 512 pixels square. */
    static Bitmap qrImage(String link) {
        BitMatrix matrix;
        try {
            // The encoder is asked for 512 by 512; an unencodable link becomes an
            // IllegalArgumentException for the caller.
            matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 512, 512);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        // The loop sizes come from the returned matrix rather than from the requested 512.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: with width 512, module (x 3, y 2) goes to index 2 × 512 +
                // 3 = 1027; set modules are opaque black, others opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The int array is read as ARGB_8888 colours, width by height.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
