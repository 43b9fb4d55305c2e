package components;

import android.content.Context;

import m1.Component;
import m1.ComponentContainer;
import m1.Dependency;

/** Factory methods for creating components for within library. */
public class LibraryComponents {

    /**
     * The name and version are fixed at the point this is called.
     */
    public static Component createLibraryComponent(String name, String version) {
        return Component.i(
                Library.create(name, version), Library.class);
    }

    public static Component createContextLibraryComponent(
            String name, ValueExtractor libraryVersionExtractor) {
        return Component.j(Library.class)
                .b(Dependency.i(Context.class))
                .e(container -> createLibraryFromContext(name, libraryVersionExtractor, container))
                .c();
    }

    /**
     * The version is read only when the container builds this component, using the Context it
     * supplies. The extractor's result goes to Library.create unchanged.
     */
    private static Library createLibraryFromContext(
            String libraryName, ValueExtractor libraryVersionExtractor, ComponentContainer container) {
        String libraryVersion = libraryVersionExtractor.extract((Context) container.a(Context.class));
        return Library.create(libraryName, libraryVersion);
    }

    public interface ValueExtractor {
        String extract(Object object);
    }
}
