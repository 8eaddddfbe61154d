/*
 * Stand-in for sun.io.CharToByteConverter, the JDK-internal char-to-byte converter removed in
 * JDK 8. Only the members the project calls; the work is handed on to java.nio.charset.
 */
package sun.io;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public class CharToByteConverter {
    private final Charset charset;

    private CharToByteConverter(Charset charset) {
        this.charset = charset;
    }

    /** Converter for an encoding name such as "Cp850" or "UTF-8". */
    public static CharToByteConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new CharToByteConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    /** Converts the whole array; malformed input (a lone surrogate) throws, unmappable chars are replaced. */
    public byte[] convertAll(char[] input) throws CharConversionException {
        CharsetEncoder enc = charset.newEncoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        try {
            ByteBuffer bb = enc.encode(CharBuffer.wrap(input));
            byte[] out = new byte[bb.remaining()];
            bb.get(out);
            return out;
        } catch (CharacterCodingException e) {
            throw new CharConversionException(e.toString());
        }
    }
}
