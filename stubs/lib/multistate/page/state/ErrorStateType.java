/* Stand-in for the multi-state page library's error state (see lib.multistate.page.MultiStateContainer). */
package lib.multistate.page.state;

public class ErrorStateType extends MultiStateType {
    @Override
    protected String message() {
        return "↻";
    }
}
