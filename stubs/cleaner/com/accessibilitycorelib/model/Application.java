// Stand-in for the accessibility-core library's Application model, written for this project:
// one app to handle, by package name, with the size shown for it.
package cleaner.com.accessibilitycorelib.model;

public class Application {

    private final String packageName;
    private final long size;

    public Application(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }
}
