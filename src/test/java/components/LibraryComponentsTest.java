/*
 * Builds a Firebase ComponentRuntime from an app library component, a context-based library
 * component and the user-agent provider. It then checks that the user agent joins them as
 * name/version and adds the libraries held in LibraryRegistry.
 */
package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryComponentsTest {
    @Test
    public void userAgentJoinsTheComponentsLibrariesAndTheRegistry() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs component work on the calling thread, and Component.of supplies the
        // Context that the context library component reads.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                LibraryComponents.createLibraryComponent("app", "1.0"),
                LibraryComponents.createContextLibraryComponent("pkg", c -> ((Context) c).getPackageName()),
                LibraryUserAgentProvider.getComponent());
        UserAgentProvider provider = runtime.get(UserAgentProvider.class);
        String own = provider.getUserAgent();
        String pkg = "pkg/" + context.getPackageName();
        // The two components may come in either order, so both joins are accepted.
        assertTrue(own, own.equals("app/1.0 " + pkg) || own.equals(pkg + " app/1.0"));

        // the registry is read on every call
        Library late = Library.create("late", "2");
        // Added after the provider was built, yet it shows up at the end. The finally block
        // removes it so the shared registry does not carry over into other tests.
        LibraryRegistry.getInstance().getLibraries().add(late);
        try {
            assertEquals(own + " late/2", provider.getUserAgent());
        } finally {
            LibraryRegistry.getInstance().getLibraries().remove(late);
        }
        assertEquals("1.5.30", OptionalSdkVersion.getSdkVersion());
    }
}
