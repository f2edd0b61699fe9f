/*
 * Creates ViewModel instances. A class that extends AndroidViewModel is built through its
 * one-Application constructor, and any other class is built through CommonUtils.newInstance. The
 * application comes from the constructor when one was passed, and otherwise from the
 * CreationExtras under APPLICATION_KEY. Both create methods end in createWithApplication or
 * newInstance, and each reflection failure is passed to Preconditions2.creationFailed.
 */
package unnamed;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static AndroidViewModelFactory instance;
    /**
     * This is the same key the lifecycle library's own factory reads, so extras built for that
     * factory are found here too.
     */
    public static final CreationExtras.Key APPLICATION_KEY = ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY;
    public final Application application;

    public AndroidViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        Application application = this.application;
        // A factory built with an application ignores the extras entirely and takes the
        // one-argument path.
        if (application != null) {
            return create(cls);
        }
        CreationExtras.Key key = APPLICATION_KEY;
        Application application2 = (Application) extras.get(key);
        if (application2 != null) {
            return createWithApplication(cls, application2);
        }
        // With no application anywhere, an AndroidViewModel cannot be built and is reported as an
        // illegal argument. A plain ViewModel still can be built.
        if (AndroidViewModel.class.isAssignableFrom(cls)) {
            CoroutineErrors.illegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return CommonUtils.newInstance(cls);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // Without an application this overload is unsupported, so a factory built without one has
        // to be called with extras.
        Preconditions2.unsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    public final ViewModel createWithApplication(Class cls, Application application) {
        ViewModel viewModel;
        // Classes outside AndroidViewModel need no application and are built without it.
        if (!AndroidViewModel.class.isAssignableFrom(cls)) {
            return CommonUtils.newInstance(cls);
        }
        try {
            // getConstructor sees only public constructors, so a class whose Application
            // constructor is not public ends in NoSuchMethodException.
            Constructor constructor = cls.getConstructor(Application.class);

            viewModel = (ViewModel) constructor.newInstance(application);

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
