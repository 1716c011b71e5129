/*
 * Something named by a string id, as Contact is by its account id.
 */
package unnamed;

public interface Session {
    String getId();
}
