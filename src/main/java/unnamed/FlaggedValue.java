package unnamed;

final class FlaggedValue {
      long timestamp;
      int flags;
      
      // the low 24 bits keep the value, bit 26 holds flagA and bit 27 flagB
      public FlaggedValue(boolean flagA, long timestamp, int value, boolean flagB) {
        this.timestamp = timestamp;
        // Bits above 24 are cut off, so a value of 0x1234567 is stored as 0x234567.
        this.flags = (value & 0xFFFFFF | (flagB? 134217728 : 0) | (flagA ? 67108864 : 0));
      }
      
      /**
       * Reads bit 26, which the flagA argument sets.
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
