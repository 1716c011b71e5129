/*
 * Told which menu an item came from and the byte id it was added with.
 */
package unnamed;

interface MenuListener {
    void onMenuAction(MenuBuilder menu, byte command);
}
