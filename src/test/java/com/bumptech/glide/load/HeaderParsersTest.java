/*
 * Tests the a_2 helpers, which ask a list of image header parsers, in order, for a type or an
 * orientation. GREEDY sits first in the list: it reads the stream to its end and answers unknown.
 * Glide's default parser therefore succeeds only if a_2 hands it the stream from the start again.
 * Headers for a PNG and an Exif JPEG are fed as streams with and without mark support, and as a
 * buffer, and null inputs are checked separately.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};

    /** A JPEG start with an Exif segment whose orientation tag says 6 (rotate 90). */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};

    /**
     * Supplies the scratch arrays the parsers borrow. A fresh pool is made for each test instance.
     */
    private final ArrayPool pool = new LruArrayPool();

    /** A parser that reads the whole stream and knows nothing, so the next one needs a rewind. */
    private static final ImageHeaderParser GREEDY = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws IOException {
            // Reads to the end of the stream, so a following parser sees no bytes unless the
            // stream is reset.
            while (is.read() != -1) { }
            return ImageType.UNKNOWN;
        }

        public ImageType getType(ByteBuffer bb) {
            return ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            getType(is);
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        public int getOrientation(ByteBuffer bb, ArrayPool byteArrayPool) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
    };

    /**
     * The order matters: with GREEDY first, any answer from DefaultImageHeaderParser proves a_2
     * reset the stream between the two.
     */
    private final List<ImageHeaderParser> parsers = Arrays.asList(GREEDY, new DefaultImageHeaderParser());

    /** A stream without mark support, which a_2 must wrap. */
    private static InputStream plain(byte[] bytes) {
        // With markSupported returning false, the stream cannot be marked and reset as it is.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void typeAndOrientationComeFromTheFirstParserThatKnows() throws IOException {
        // GREEDY drains this stream and answers unknown, yet the default parser still reads PNG_A,
        // so the stream was rewound.
        assertEquals(ImageType.PNG_A, a_2.getType(pool, plain(PNG), parsers));
        // A ByteArrayInputStream supports mark, so this case rewinds the given stream itself.
        assertEquals(ImageType.JPEG, a_2.getType(pool, new ByteArrayInputStream(JPEG), parsers));
        // The buffer overload: GREEDY answers unknown without reading, and the default parser
        // answers PNG_A.
        assertEquals(ImageType.PNG_A, a_2.getType(parsers, ByteBuffer.wrap(PNG)));
        // Orientation 6 comes from the Exif tag after GREEDY has drained the non-markable stream.
        assertEquals(6, a_2.getOrientation(pool, plain(JPEG), parsers));
        // A PNG carries no Exif block, so both parsers answer unknown and that value comes back.
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION, a_2.getOrientation(pool, plain(PNG), parsers));
    }

    @Test
    public void nullInputsAnswerUnknown() throws IOException {
        // A null stream or buffer gives the unknown type or orientation rather than an exception.
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION, a_2.getOrientation(pool, null, parsers));
        assertEquals(ImageType.UNKNOWN, a_2.getType(parsers, null));
        assertEquals(ImageType.UNKNOWN, a_2.getType(pool, null, parsers));
    }
}
