package app.download2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the source four bytes at a time by XOR with a key that rotates after every word. Only
 * whole words are decoded; a partial word waits in pending for the next read.
 */
public final class KeyedInputStream extends InputStream {

  public final InputStream source;
  public int key;
  public final byte[] pending;
  public int pendingCount;
  public boolean keyed;
  private final byte[] decoded = new byte[4];
  private int decodedPos;
  private int decodedCount;
  
  public KeyedInputStream(InputStream source) {
    this.source = source;
    this.pending = new byte[4];
    this.pendingCount = 0;
    this.keyed = false;
  }
  
  /**
   * Little-endian: bytes 01 02 03 04 give 0x04030201.
   */
  public static int readLeInt(byte[] data, int offset) {
    return (int) ((data[offset] & 0xff)
            | ((data[offset + 1] & 0xff) << 8)
            | ((data[offset + 2] & 0xff) << 16)
            | ((data[offset + 3] & 0xff) << 24));
  }
  
  @Override
  public final void close() throws IOException {
    if (this.source != null) {
      this.source.close();
    }
    super.close();
  }
  
  @Override
  public final int read() throws IOException {
    final byte[] temp = new byte[1];

    int length = 0;
    // Loops because a call can return 0 when fewer than four bytes were available and all were
    // held back.
    while (length == 0) {
      length = read(temp, 0, 1);
    }

    return length == -1 ? -1 : temp[0] & 0xff;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    if (len == 0) {
      return 0;
    }
    // Requests shorter than a word are served from a decoded word kept between calls.
    if (decodedPos < decodedCount || len < 4) {
      if (decodedPos == decodedCount) {
        int filled = read(decoded, 0, 4);
        if (filled <= 0) {
          return filled;
        }
        decodedPos = 0;
        decodedCount = filled;
      }
      int count = Math.min(len, decodedCount - decodedPos);
      System.arraycopy(decoded, decodedPos, b, off, count);
      decodedPos += count;
      return count;
    }
    
    // Copy the bytes we read last time to the buffer.
    System.arraycopy(pending, 0, b, off, pendingCount);

    // Read some more data.
    int read = source.read(b, off+pendingCount, len-pendingCount);
    if (read == -1) {
      // At end of stream, leftover bytes are returned undecoded.
      if (pendingCount != 0) {
        read = pendingCount;
        pendingCount = 0;
        return read;
      } else {
        return -1;
      }
    }

    // Number of bytes read total (rounded down to 4 bytes).
    read += pendingCount;
    // Example: 2 pending and 8 new bytes give 10; 2 are held back and 8 are decoded.
    pendingCount = read % 4;
    read -= pendingCount;
    
    // Save the remainder (if any) for the next read.
    System.arraycopy(b, off+read, pending, 0, pendingCount);
    
    // Get the key.
    if (!keyed && read >= 4) {
      // The key comes from the first full word. That word therefore always decodes to the constant
      // itself.
      key = readLeInt(b, off) ^ 0xe0ffd8ff;
      keyed = true;
    }
    
    // XOR the bytes.
    for (int i=0; i<read; i+=4) {

      int num = readLeInt(b, off + i) ^ key;

      // Rotate the key to the left by 1.
      int high = ((key & 0x80000000) != 0) ? 1 : 0;
      // Rotate left: 0x80000001 becomes 0x00000003.
      key = (key << 1) + high;

      // Overwrite bytes 0..3 starting at the offset position.
      b[off+i+0] = (byte)(num & 0xff);
      b[off+i+1] = (byte)((num >>> 8) & 0xff);
      b[off+i+2] = (byte)((num >>> 16) & 0xff);
      b[off+i+3] = (byte)((num >>> 24) & 0xff);
    }

    return read;
  }
}
