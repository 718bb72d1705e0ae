/*
 * Single-method callback signalling that some work has finished, with no data.
 */
package callbacks;

public interface DoneListener {
    void onDone();
}
