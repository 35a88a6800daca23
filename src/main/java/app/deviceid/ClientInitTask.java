/*
 * Builds a new AIClient from DUHelper.e, hands it to DUHelper.e, then calls i() on DUHelper.J().
 * All of this runs only when tryLock on DUHelper.G() succeeds; otherwise the task returns at once.
 */
package app.deviceid;

import cn.shuzilm.core.AIClient;
import cn.shuzilm.core.DUHelper;

public final class ClientInitTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        if (!DUHelper.G().tryLock()) {
            return;
        }
        try {
            DUHelper.e(new AIClient(DUHelper.e));
            DUHelper.J().i();
        } catch (Exception ignored) {
        } finally {
            // Unlock sits in finally so that an exception from the AIClient setup still frees the
            // lock for later tasks.
            DUHelper.G().unlock();
        }
    }
}
