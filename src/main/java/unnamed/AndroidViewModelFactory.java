package unnamed;

import android.app.Application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds view models, passing an Application to AppViewModel subclasses.
 */
public final class AndroidViewModelFactory extends ModelFactory {
    public static AndroidViewModelFactory instance;
    public static final TaggedKey APPLICATION_KEY = new TaggedKey((byte) 15);
    public final Application application;

    public AndroidViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final BaseViewModel create(Class cls, MutableCreationExtras extras) {
        Application application = this.application;
        // A factory holding an application ignores extras entirely.
        if (application != null) {
            return create(cls);
        }
        TaggedKey key = APPLICATION_KEY;
        Application application2 = (Application) extras.map.get(key);
        if (application2 != null) {
            return createWithApplication(cls, application2);
        }
        // AppViewModel subclasses cannot be built without an application. Other classes fall back
        // to plain construction.
        if (AppViewModel.class.isAssignableFrom(cls)) {
            CoroutineErrors.illegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return CommonUtils.newInstance(cls);
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // The no-application factory supports only the extras overload.
        Preconditions2.unsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    public final BaseViewModel createWithApplication(Class cls, Application application) {
        BaseViewModel viewModel;
        // Non-AppViewModel classes are built without the application, even when one is given.
        if (!AppViewModel.class.isAssignableFrom(cls)) {
            return CommonUtils.newInstance(cls);
        }
        try {
            // Requires a public constructor taking exactly one Application.
            Constructor constructor = cls.getConstructor(Application.class);

            viewModel = (BaseViewModel) constructor.newInstance(application);

        } catch (NoSuchMethodException e) {
            Preconditions2.creationFailed(e, cls, "Cannot create an instance of ");
            return null;
        } catch (IllegalAccessException e2) {
            Preconditions2.creationFailed(e2, cls, "Cannot create an instance of ");
            return null;
        } catch (InstantiationException e3) {
            Preconditions2.creationFailed(e3, cls, "Cannot create an instance of ");
            return null;
        } catch (InvocationTargetException e4) {
            Preconditions2.creationFailed(e4, cls, "Cannot create an instance of ");
            return null;
        }
        viewModel.getClass();
        return viewModel;
    }
}
