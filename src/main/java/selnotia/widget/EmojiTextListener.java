/*
 * Forwards each emoji picked in an EmojiInputLayout to the AudioTextRecord, which inserts it as
 * text.
 */
package selnotia.widget;

class EmojiTextListener implements EmojiInputLayout.EmojiListener {
    final AudioTextRecord record;

    EmojiTextListener(AudioTextRecord audiotextrecord) {
        record = audiotextrecord;
    }

    @Override
    public void onEmojiInput(String emoji) {
        record.insertText(emoji);
    }
}
