/* Stand-in for the multi-state page library's empty state (see lib.multistate.page.MultiStateContainer). */
package lib.multistate.page.state;

public class EmptyStateType extends MultiStateType {
    @Override
    protected String message() {
        return "∅";
    }
}
