/*
 * No-op FilterCallback for callers that need one but ignore the results.
 */
package app.filter;

public class EmptyFilterCallback implements FilterCallback {

    @Override
    public void onResult(boolean success) {

    }

    @Override
    public void onDone() {

    }
}
