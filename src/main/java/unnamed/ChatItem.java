package unnamed;

// one line of an account's history
final class ChatItem {
    final String text;
    /**
     * Set by HistoryScreen.jumpTo and cleared by UiHelper.restoreItem; ContactView shows a marked
     * line with "> ".
     */
    boolean marked;

    ChatItem(String text) {
        this.text = text;
    }
}
