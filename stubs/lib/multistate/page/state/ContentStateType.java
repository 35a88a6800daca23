/* Stand-in for the multi-state page library's content state (see lib.multistate.page.MultiStateContainer). */
package lib.multistate.page.state;

public class ContentStateType extends MultiStateType {
    @Override
    protected String message() {
        return "";
    }
}
