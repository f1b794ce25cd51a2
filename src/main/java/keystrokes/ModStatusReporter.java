/*
 * Holds a mod id, name and version from its constructor and prints them as one line to standard
 * output when report runs, for example "Loaded mod A 1 (a)" for name A, version 1 and id a.
 */
package keystrokes;

// Reports at start which mod is loaded.
public class ModStatusReporter {
    private final String modId;
    private final String name;
    private final String version;

    public ModStatusReporter(String modId, String name, String version) {
        this.modId = modId;
        this.name = name;
        this.version = version;
    }

    public void report() {
        System.out.println("Loaded mod " + name + " " + version + " (" + modId + ")");
    }
}
