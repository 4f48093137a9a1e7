/*
 * Copies bytes read from source into out as they pass through. It counts readSoFar and
 * writtenSoFar so that bytes read again after reset are not written twice. mark zeroes both
 * counters and reset zeroes readSoFar, so only bytes past the furthest point already reached get
 * copied. close closes source, then flushes and closes out.
 */
package app.download2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TeeInputStream extends InputStream {

  public InputStream source = null;

  public OutputStream out = null;

  public int readSoFar = 0;

  public int writtenSoFar = 0;

  public int limit = -1;

  public TeeInputStream(InputStream source, FileOutputStream out, int limit) {
      
      this.source = source;
      this.out = out;
      this.limit = limit;
  }

  @Override
  public final int available()
          throws IOException {
      return source.available();
  }

  @Override
  public final void close()
          throws IOException {
      source.close();
      out.flush();
      out.close();
  }

  @Override
  public final boolean equals(Object obj) {
      // Equality and hashing delegate to source, so a wrapper compares like the stream it wraps.
      return source.equals(obj);
  }

  @Override
  public final int hashCode() {
      return source.hashCode();
  }

  @Override
  public final void mark(int i) {
      source.mark(i);
      
      this.writtenSoFar = 0;
      this.readSoFar = 0;
  }

  @Override
  public final boolean markSupported() {
      return source.markSupported();
  }

  @Override
  public final int read()
          throws IOException {
      int result = -1;
      result = source.read();
      if (result != -1) {
          this.readSoFar++;

          // After a reset, readSoFar climbs from 0 and each byte is skipped until the count passes
          // writtenSoFar.
          if (readSoFar > writtenSoFar) {
              out.write(result);

              writtenSoFar++;
          }
      }
      return result;
  }

  @Override
  public final void reset()
          throws IOException {
      source.reset();
      
      this.readSoFar = 0;
  }

  @Override
  public final long skip(long n)
          throws IOException {
      if (n <= 0) {
          return 0;
      }
      // Skips by reading at most 2048 bytes through read, so the skipped bytes are copied too; a
      // larger request skips only that many, and at end of stream the result is -1.
      byte[] buf = new byte[(int) Math.min(n, 2048)];
      return read(buf);
  }

  @Override
  public final String toString() {
      return source.toString();
  }

  @Override
  public final int read(byte b[])
          throws IOException {
      int result = -1;
      result = source.read(b);
      if (result != -1) {
          readSoFar += result;

          if (readSoFar > writtenSoFar) {
              int delta = readSoFar - writtenSoFar;

              out.write(b, result - delta, delta);

              writtenSoFar += delta;
          }
      }
      return result;
  }

  @Override
  public final int read(byte b[], int off, int len)
          throws IOException {
      int result = -1;
      result = source.read(b, off, len);
      if (result != -1) {
          readSoFar += result;

          if (readSoFar > writtenSoFar) {
              // delta is the number of new bytes at the end of this chunk; with off 0, readSoFar
              // going from 90 to 100 and writtenSoFar at 95, delta is 5 and b[5..9] is written.
              int delta = readSoFar - writtenSoFar;

              out.write(b, result - delta + off, delta);

              writtenSoFar += delta;
          }
      }
      return result;
  }

}
