/*
 * Stand-in for JAI's javax.media.jai.JAI (no jar on a registry): the operations the project calls,
 * handed on to javax.imageio and java.awt.
 *   "stream" (SeekableStream), "BMP" (ParameterBlock of a SeekableStream): decode an image;
 *   "awtImage" (ParameterBlock of a java.awt.Image): copy an AWT image;
 *   "encode" (image, OutputStream, format, param), "filestore" (image, file name, format, param): write it.
 */
package javax.media.jai;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.SeekableStream;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public final class JAI {

    private JAI() {
    }

    public static PlanarImage create(String opName, Object param) {
        // Only "stream" is handled here, while JAI's create(String, Object) accepts any registered
        // operation taking one parameter.
        if (opName.equalsIgnoreCase("stream"))
            return decode((SeekableStream) param);
        throw new IllegalArgumentException("JAI operation " + opName);
    }

    public static PlanarImage create(String opName, ParameterBlock args) {
        // Any format ImageIO can read is decoded here, even under "BMP", unlike JAI's BMP
        // operation, which reads BMP only.
        if (opName.equalsIgnoreCase("stream") || opName.equalsIgnoreCase("BMP"))
            return decode((SeekableStream) args.getObjectParameter(0));
        if (opName.equalsIgnoreCase("awtImage")) {
            Image img = (Image) args.getObjectParameter(0);
            int w = img.getWidth(null), h = img.getHeight(null);
            if (w <= 0 || h <= 0)
                return null;
            BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = b.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
            return new PlanarImage(b);
        }
        throw new IllegalArgumentException("JAI operation " + opName);
    }

    public static PlanarImage create(String opName, Object p0, Object p1, Object p2, Object p3) {
        PlanarImage im = (PlanarImage) p0;
        try {
            // The fourth argument, the encode parameter, is ignored here, while JAI hands it to
            // the encoder.
            if (opName.equalsIgnoreCase("encode")) {
                ImageCodec.write(im.getAsBufferedImage(), (String) p2, (OutputStream) p1);
                return im;
            }
            if (opName.equalsIgnoreCase("filestore")) {
                try (OutputStream out = new FileOutputStream((String) p1)) {
                    ImageCodec.write(im.getAsBufferedImage(), (String) p2, out);
                }
                return im;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException("JAI operation " + opName);
    }

    private static PlanarImage decode(SeekableStream s) {
        try {
            BufferedImage b = ImageIO.read(s);
            if (b == null)
                throw new IllegalArgumentException("no decoder for this stream");
            return new PlanarImage(b);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
