package unnamed;

public final class TextMessageTask extends OutgoingTask
  {
    private String text;
    
      public TextMessageTask(String text) {
        super(false, true);
        this.text = text;
      }
      
      // one length byte followed by the encoded text
      protected final void send() {
        // The length goes into a single byte, so text that encodes to more than 255 bytes loses
        // its last characters until it fits.
        byte[] message = ByteCodec.stringToBytes(text);
        while (message.length > 255) {
         text = text.substring(0, text.length() - 1);
         message = ByteCodec.stringToBytes(text);
        }
        byte[] packet = new byte[1 + message.length];
        ByteCodec.putByte(packet, 0, message.length);
        System.arraycopy(message, 0, packet, 1, message.length);
        channel.send(new Packet(19, 22, 3L, new byte[0], packet));
      }
      
      /**
       * Replies are not handled here; false is always returned.
       */
      protected final boolean handleResult(PacketData packet) {
        return false;
      }
      
      /**
       * Being async, ActionTask detaches its progress view and sets state 1 after the first
       * progress update.
       */
      public final boolean isAsync() {
        return true;
      }
      
      public final boolean isRepeatable() {
        return false;
      }
  }
