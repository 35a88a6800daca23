/*
 * Loads the native library "du", printing any Throwable such as UnsatisfiedLinkError instead of
 * letting it escape.
 */
package app.deviceid;

public final class NativeLibraryLoader implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        try {
            System.loadLibrary("du");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
