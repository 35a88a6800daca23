/*
 * Marker ICMMgr subtype that declares no members of its own.
 */
package ad.contract;

import cm.lib.core.in.ICMMgr;

public interface AdManager extends ICMMgr {
}
