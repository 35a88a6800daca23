/*
 * Replacement for the state-view library's no-network page settings (lib.state.view), which no
 * registry serves: what the page shows when there is no network (icon, message, action).
 */
package lib.state.view;

public class NoNetworkConfig {
    public final int iconRes;
    public final String message;
    public final String actionText;
    public final int actionTextColor;
    public final int accentColor;
    public final int actionBackground;

    NoNetworkConfig(Builder b) {
        iconRes = b.iconRes;
        message = b.message;
        actionText = b.actionText;
        actionTextColor = b.actionTextColor;
        accentColor = b.accentColor;
        actionBackground = b.actionBackground;
    }

    public static class Builder {
        private int iconRes;
        private String message;
        private String actionText;
        private int actionTextColor;
        private int accentColor;
        private int actionBackground;

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionTextColor(int colorRes) {
            this.actionTextColor = colorRes;
            return this;
        }

        public Builder setAccentColor(int colorRes) {
            this.accentColor = colorRes;
            return this;
        }

        public Builder setActionBackground(int drawableRes) {
            this.actionBackground = drawableRes;
            return this;
        }

        public NoNetworkConfig build() {
            return new NoNetworkConfig(this);
        }
    }
}
