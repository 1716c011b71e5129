/*
 * Receives a change as a type code, an index and its data.
 */
package unnamed;

interface Listener {
    void onUpdate(int type, int index, Object data);
}
