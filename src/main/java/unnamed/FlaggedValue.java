package unnamed;

final class FlaggedValue {
      long timestamp;
      int flags;
      
      // the low 24 bits keep the value, bit 26 holds readOnly and bit 27 system
      public FlaggedValue(boolean readOnly, long timestamp, int value, boolean system) {
        this.timestamp = timestamp;
        // Bits above 24 are cut off, so a value of 0x1234567 is stored as 0x234567.
        this.flags = (value & 0xFFFFFF | (system? 134217728 : 0) | (readOnly ? 67108864 : 0));
      }
      
      /**
       * Reads bit 26, which the readOnly argument sets.
       */
      public final boolean isReadOnly() {
        if ((flags & 0x4000000) != 0) {
         return true;
        } else { return false; }
      }
      
      public final boolean isSystem() {
        if ((flags & 0x8000000) != 0) {
         return true;
        } else { return false; }
      }
  }
