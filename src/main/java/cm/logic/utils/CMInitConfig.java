/*
 * Immutable holder built by the application; the getters return what the constructor got.
 */
package cm.logic.utils;

/**
 * What the application tells the framework about itself: the config server's host and the app's
 * identity (product, channel, campaign). The build type and app secret are taken but not used.
 */
public class CMInitConfig {
    /**
     * Host only: ConfigMgr adds the scheme and the path.
     */
    private final String host;
    /**
     * Also copied to UtilsLogic.sChannel at launch and sent as the channel parameter.
     */
    private final String channel;
    private final String campaign;
    private final String product;
    /**
     * True selects https in the config URL, false selects http.
     */
    private final boolean https;

    public CMInitConfig(boolean debug, String host, String appSecret, String channel, String campaign,
                        String product, boolean https) {
        this.host = host;
        this.channel = channel;
        this.campaign = campaign;
        this.product = product;
        this.https = https;
    }

    public String getHost() {
        return host;
    }

    public String getChannel() {
        return channel;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getProduct() {
        return product;
    }

    public boolean isHttps() {
        return https;
    }
}
