package components;

/** A library's name and version, as a user agent lists it ("name/version"). */
public final class Library {

    private final String name;
    private final String version;

    private Library(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Library create(String name, String version) {
        return new Library(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
