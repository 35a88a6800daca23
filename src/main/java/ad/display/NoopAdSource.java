/*
 * Declares an AdManager with no members of its own, so all its behaviour comes from the interface.
 */
package ad.display;

import ad.contract.AdManager;

public class NoopAdSource implements AdManager {
}
