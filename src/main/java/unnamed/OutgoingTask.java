package unnamed;

// a request sent on an account's connection, its progress followed by an ActionTask
public abstract class OutgoingTask {
    /**
     * Set by Contact.start before send is called.
     */
    Contact owner;
    Connection channel;
    int state;
    private final boolean async;
    private final boolean repeatable;

    public OutgoingTask(boolean async, boolean repeatable) {
        this.async = async;
        this.repeatable = repeatable;
    }

    protected abstract void send();

    protected abstract boolean handleResult(PacketData packet);

    public boolean isAsync() {
        return async;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    // null while the task has no text of its own
    public String getStatusText() {
        return null;
    }

    public int getProgress() {
        // Progress is all or nothing: state 0 is 0 percent, any other state 100.
        return state == 0 ? 0 : 100;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Contact getOwner() {
        return owner;
    }
}
