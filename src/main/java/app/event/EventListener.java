package app.event;

/**
 * Empty type used as the observer type for event managers.
 */
public interface EventListener{
}
