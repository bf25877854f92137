/*
 * Asks each ImageHeaderParser, in list order, for an image's orientation or type and returns the
 * first answer that is not the unknown value. The stream versions wrap a stream that cannot mark
 * in a RecyclableBufferedInputStream. They mark once and reset after every parser, so each parser
 * reads from the same starting byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {
  public static int getOrientation(
      ArrayPool byteArrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
    // A null stream gives the unknown value without asking any parser.
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Reset relies on this mark, and the InputStream contract only promises to keep 5242880 bytes
    // for it.
    is.mark(5242880);
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
          return orientation;
        }
      } finally {
        // This finally also runs when the try returns or the parser throws, so the caller always
        // gets the stream rewound to the mark.
        is.reset();
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  public static ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = parser.getType(buffer);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageType.UNKNOWN;
  }

  public static ImageType getType(
      ArrayPool arrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, arrayPool);
    }
    is.mark(5242880);
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageType type = parser.getType(is);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }

    return ImageType.UNKNOWN;
  }
}
