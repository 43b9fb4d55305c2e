package components;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide libraries that every user agent lists after its own set. A library is
 * registered by adding it to {@link #getLibraries()}, which is live and keeps insertion order.
 */
public final class LibraryRegistry {

    private static final LibraryRegistry INSTANCE = new LibraryRegistry();

    private final Set<Library> libraries = new CopyOnWriteArraySet<>();

    private LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    public Set<Library> getLibraries() {
        return libraries;
    }
}
