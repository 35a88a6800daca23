/* Stand-in for the multi-state page library's state kinds (see lib.multistate.page.MultiStateContainer). */
package lib.multistate.page.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class MultiStateType {
    /** The view shown in this state. */
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(message());
        return view;
    }

    protected abstract String message();

    /** Whether a tap on the state's view retries. */
    public boolean retryOnClick() {
        return true;
    }
}
