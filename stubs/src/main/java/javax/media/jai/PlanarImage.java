/*
 * Stand-in for JAI's javax.media.jai.PlanarImage (no jar on a registry): an image in memory, held
 * as a java.awt BufferedImage.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage {
    private final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }
}
