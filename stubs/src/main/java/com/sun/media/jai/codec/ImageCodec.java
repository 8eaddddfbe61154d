/*
 * Stand-in for JAI's com.sun.media.jai.codec.ImageCodec: finds the decoders of an image and makes
 * encoders, handing the work on to javax.imageio (PNM, which javax.imageio lacks, is written here
 * as binary PPM).
 */
package com.sun.media.jai.codec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class ImageCodec {

    private ImageCodec() {
    }

    /**
     * Names of the decoders that recognise the stream, as the subtype of their MIME type
     * ("bmp", "gif", "jpeg", "png", "tiff"...); empty when none does.
     */
    public static String[] getDecoderNames(SeekableStream src) {
        List<String> names = new ArrayList<>();
        try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(src.getData()))) {
            Iterator<ImageReader> it = ImageIO.getImageReaders(iis);
            while (it.hasNext()) {
                ImageReader r = it.next();
                String[] mime = r.getOriginatingProvider().getMIMETypes();
                String name = mime != null && mime.length > 0 ? mime[0].substring(mime[0].indexOf('/') + 1)
                        : r.getFormatName().toLowerCase();
                if (!names.contains(name))
                    names.add(name);
                r.dispose();
            }
        } catch (IOException e) {
            // an unreadable stream has no decoder
        }
        return names.toArray(new String[0]);
    }

    /** Encoder for "BMP", "JPEG", "PNG", "TIFF" or "PNM"; null for another name. */
    public static ImageEncoder createImageEncoder(String name, OutputStream dst, ImageEncodeParam param) {
        String n = name.toUpperCase();
        if (n.equals("BMP") || n.equals("JPEG") || n.equals("PNG") || n.equals("TIFF") || n.equals("PNM"))
            return new ImageEncoder(n, dst);
        return null;
    }

    /** Writes the image in the given format (a name createImageEncoder accepts). */
    public static void write(BufferedImage img, String format, OutputStream out) throws IOException {
        String n = format.toUpperCase();
        if (n.equals("PNM")) {
            writePPM(img, out);
            return;
        }
        // BMP and JPEG writers take no alpha channel
        if ((n.equals("BMP") || n.equals("JPEG")) && img.getColorModel().hasAlpha())
            img = toRGB(img);
        if (!ImageIO.write(img, n.equals("JPEG") ? "jpeg" : n.toLowerCase(), out))
            throw new IOException("no " + format + " writer for this image");
        out.flush();
    }

    private static BufferedImage toRGB(BufferedImage img) {
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(img, 0, 0, java.awt.Color.WHITE, null);
        g.dispose();
        return rgb;
    }

    private static void writePPM(BufferedImage img, OutputStream out) throws IOException {
        int w = img.getWidth(), h = img.getHeight();
        out.write(("P6\n" + w + " " + h + "\n255\n").getBytes("US-ASCII"));
        byte[] row = new byte[w * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.getRGB(x, y);
                row[x * 3] = (byte) (p >> 16);
                row[x * 3 + 1] = (byte) (p >> 8);
                row[x * 3 + 2] = (byte) p;
            }
            out.write(row);
        }
        out.flush();
    }
}
