package unnamed;

// the state of a list shown over a holder's rows
public final class ListState {
    /**
     * Fixed at construction; the holder cannot be swapped.
     */
    private final ViewHolder holder;

    public ListState(ViewHolder holder) {
        this.holder = holder;
    }
}
