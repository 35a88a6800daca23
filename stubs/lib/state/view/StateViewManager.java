/*
 * Replacement for the state-view library's settings holder (lib.state.view), which no registry
 * serves: keeps the no-network page settings that the state pages (lib.multistate.page) show.
 */
package lib.state.view;

public class StateViewManager {
    private static NoNetworkConfig sNoNetworkConfig;

    public static void setNoNetworkConfig(NoNetworkConfig config) {
        sNoNetworkConfig = config;
    }

    public static NoNetworkConfig getNoNetworkConfig() {
        return sNoNetworkConfig;
    }
}
