/*
 * Builds component registrations that add a Library, given by name and version, to the container's
 * Library set, either with a fixed version or with one read from the Context when the container
 * creates it.
 */
package components;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Factory methods for creating components for within library. */
public class LibraryComponents {

    public static Component createLibraryComponent(String name, String version) {
        return Component.intoSet(
                Library.create(name, version), Library.class);
    }

    public static Component createContextLibraryComponent(
            String name, ValueExtractor libraryVersionExtractor) {
        // The version is resolved lazily: the factory runs inside the container, which must supply
        // a Context because of the required dependency, and the extractor receives that Context as
        // an Object.
        return Component.intoSetBuilder(Library.class)
                .add(Dependency.required(Context.class))
                .factory(container -> createLibraryFromContext(name, libraryVersionExtractor, container))
                .build();
    }

    private static Library createLibraryFromContext(
            String libraryName, ValueExtractor libraryVersionExtractor, ComponentContainer container) {
        String libraryVersion = libraryVersionExtractor.extract(container.get(Context.class));
        return Library.create(libraryName, libraryVersion);
    }

    public interface ValueExtractor {
        String extract(Object object);
    }
}
