/*
 * Empty class with no fields or methods; it carries no state and has no behavior.
 */
package app.deviceid;

public class NoOpHolder {
}
