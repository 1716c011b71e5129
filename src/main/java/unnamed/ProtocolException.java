/*
 * Both numbers go into the message: (3, 7) reads protocol error 3, detail 7.
 */
package unnamed;

public final class ProtocolException extends Exception {
    public ProtocolException(int code, int detail) {
        super("protocol error " + code + ", detail " + detail);
    }
}
