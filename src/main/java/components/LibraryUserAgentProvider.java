/*
 * Produces a space-separated "name/version" user agent string from two sources: the Library set
 * collected by the component container, formatted once when the provider is built, and the
 * libraries in LibraryRegistry, re-read and appended on every call.
 */
package components;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** A {@link UserAgentProvider} that builds a user agent string from the registered libraries. */
public class LibraryUserAgentProvider implements UserAgentProvider {

    private final String baseAgent;
    private final LibraryRegistry registry;


    LibraryUserAgentProvider(Set set, LibraryRegistry registry) {
        // The container set is formatted only here, so only registry libraries can change the
        // output afterwards.
        this.baseAgent = buildLibraryList(set);
        this.registry = registry;
    }

    public static Component getComponent() {
        return Component.builder(UserAgentProvider.class)
                .add(Dependency.setOf(Library.class))
                .factory(container -> createProvider(container))
                .build();
    }

    private static UserAgentProvider createProvider(ComponentContainer container) {
        return new LibraryUserAgentProvider(container.setOf(Library.class), LibraryRegistry.getInstance());
    }

    /**
     * Creates a list like "libA/versionA libB/versionB".
     *
     */
    private static String buildLibraryList(Set libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator iter = libraries.iterator();
        while (iter.hasNext()) {
            Library library = (Library) iter.next();
            sb.append(library.getName());
            sb.append('/');
            sb.append(library.getVersion());
            // The separator goes only between entries, so {a/1, b/2} yields "a/1 b/2" with no
            // trailing space; entry order follows the set's iterator.
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        StringBuilder sb = new StringBuilder(this.baseAgent);
        // With a base of "a/1" and a registry holding c/3, the result is "a/1 c/3"; an empty
        // registry returns the base unchanged.
        if (!this.registry.getLibraries().isEmpty()) {
            sb.append(' ');
            sb.append(buildLibraryList(this.registry.getLibraries()));
        }
        return sb.toString();
    }
}
