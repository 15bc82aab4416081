/*
 * Reads variable-length integers from an extractor input through an 8-byte scratch buffer and adds
 * the bytes consumed to position. The other constructor instead stores a ConnectionResult and a
 * starting position.
 */
package api.internal;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.gms.internal.ads.ri;

import java.io.EOFException;
import java.io.InterruptedIOException;

import buffers.ParsableBytes;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.ConnectionResult;
import extractor.ExtractorInput;
import media.BufferSink;
import media.FormatSink;
import media.OutputSink;
import media.StreamSink;

public final class VarIntReader {
  public final Object buffer;
  public int position;

  public VarIntReader(ConnectionResult array, int marker) {
    Preconditions.checkNotNull(array);
    this.buffer = array;
    this.position = marker;
  }

  public VarIntReader() {
    this.buffer = new ParsableBytes(8);
  }

  // Reads a variable-length integer whose first byte's leading zero bits give the count of extra bytes.
  public long readVarInt(ExtractorInput input) throws RawResourceDataSource.a_2, ri, EOFException, InterruptedIOException,
      OutputSink.Failure, BufferSink.Failure, FormatSink.Failure, StreamSink.Failure {
    ParsableBytes bytes = (ParsableBytes) buffer;
    byte[] data = bytes.data;
    int index = 0;
    input.readFully(data, 0, 1, false);
    int firstByte = bytes.data[0] & 0xff;
    // A zero first byte carries no length marker, so Long.MIN_VALUE is returned and position is
    // left unchanged.
    if (firstByte == 0) {
      return Long.MIN_VALUE;
    }
    int mask = 128;
    int extraBytes = 0;
    while ((firstByte & mask) == 0) {
      mask >>= 1;
      extraBytes++;
    }
    // Clears the marker bit; e.g. first byte 0x41 gives mask 0x40, one extra byte and a starting
    // value of 0x01, and with a next byte of 0x02 the result is 0x102 and position grows by 2.
    long value = firstByte & (~mask);
    input.readFully(bytes.data, 1, extraBytes, false);
    while (index < extraBytes) {
      byte[] bArr = bytes.data;
      index++;
      // Extra bytes are appended big-endian, and index is incremented first so that data[1]
      // through data[extraBytes] are read.
      value = (bArr[index] & 0xff) + (value << 8);
    }
    position = extraBytes + 1 + position;
    return value;
  }
}
