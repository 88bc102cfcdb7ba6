package cn.selvolix.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * Robolectric runner for the app's tests: starts the stand-in backend once per JVM and points the app at it
 * through the cloud.baseUrl setting before any Application is created. The backend's classes are shared with
 * the sandbox, so a test talks to the same server the app does.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Started in the runner's constructor, so cloud.baseUrl is set before any sandbox creates
        // the Application.
        Backend.get();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The standin package and Backend come from the runner's class loader, so Backend's one
        // static server is shared by every sandbox instead of each starting its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .doNotAcquireClass(Backend.class)
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // the sandbox's own copy of Wait, on the sandbox's main thread
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass(Wait.class.getName()).getMethod("drain").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // a test that failed may leave the looper unusable; the next test starts regardless
        } finally {
            // Runs in finally, so Robolectric's teardown happens even when draining failed.
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
