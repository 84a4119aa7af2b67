/*
 * Two-value enum that separates system fields from properties.
 */
package telephony;

public enum EventType {
    SYSTEM_FIELDS,
    PROPERTIES
}
