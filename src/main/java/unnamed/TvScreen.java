// TvActivity's first screen: device-code sign-in, showing the address to open and the code to enter there.
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.tv.TvActivity;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TvScreen implements Function2<Composer, Integer, Unit> {
    public final TvActivity activity;

    public TvScreen(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Object remembered = composer.rememberedValue();
        if (remembered == ComposeEmpty.empty) {
            // The sign-in model lives in the activity's view model store, so a rotation keeps the code.
            App app = (App) activity.getApplication();
            InitializerViewModelFactoryBuilder factory = new InitializerViewModelFactoryBuilder();
            factory.addInitializer(JvmClassMappingKt.getKotlinClass(DeviceAuthViewModel.class), extras -> new DeviceAuthViewModel(app.getAccount()));
            remembered = new ViewModelProvider(activity, factory.build()).get(DeviceAuthViewModel.class);
            composer.updateRememberedValue(remembered);
        }
        DeviceAuthViewModel viewModel = (DeviceAuthViewModel) remembered;
        TvSignInUi ui = (TvSignInUi) Preconditions.collectAsState(viewModel.uiState, composer).getValue();
        Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
            String address = ui.address != null ? ui.address : "";
            DeviceSignIn request = ui.model.request;
            String code = request != null ? request.getUserCode() : "";
            TextView2.text(address, TestTagKt.testTag(Modifier.Companion, "tvSignInAddress"), columnComposer, 48);
            TextView2.text(code, TestTagKt.testTag(Modifier.Companion, "tvSignInCode"), columnComposer, 48);
            return Unit.INSTANCE;
        };
        ColumnKt.Column(Modifier.Companion, Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(),
                ComposeStrings.rememberLambda(-1361407533, content, composer), composer, 3510, 0);
        return Unit.INSTANCE;
    }
}
