/*
 * An IAdPoint that also exposes its IMediationConfig through getConfig.
 */
package ad.contract;

import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;

public interface AdPointConfigProvider extends IAdPoint {
    IMediationConfig getConfig();
}
