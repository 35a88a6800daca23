/*
 * Two int constants for an idle and an active state, zero and one.
 */
package app.sport.binding;

/**
 * Binding resource ids.
 */
public class DefaultIds {
    public static final int STATE_IDLE = 0x00000000;
    public static final int STATE_ACTIVE = 0x00000001;
}
