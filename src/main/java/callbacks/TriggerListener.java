/*
 * Single-method callback fired on a trigger event, carrying no data.
 */
package callbacks;

public interface TriggerListener {
    void onTrigger();
}
