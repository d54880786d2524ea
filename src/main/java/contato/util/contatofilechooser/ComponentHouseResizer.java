package contato.util.contatofilechooser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads an image file and returns it as JPEG bytes, at the height and width asked with
 * InfoImageSizeQuestion when askSize is true, or at its own size otherwise.
 */
public class ComponentHouseResizer {

    /**
     * One shared instance, which keeps no state between calls.
     */
    private static final ComponentHouseResizer INSTANCE = new ComponentHouseResizer();

    private ComponentHouseResizer() {
    }

    public static ComponentHouseResizer getInstance() {
        return INSTANCE;
    }

    public byte[] processImage(String path, boolean askSize) throws IOException {
        // ImageIO.read gives null when no reader knows the format; that becomes an IOException.
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("Formato de imagem não reconhecido: " + path);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (askSize) {
            // The question starts from the image's own size, which Cancel keeps.
            InfoImageSizeQuestion question = new InfoImageSizeQuestion(null, true, width, height);
            question.setLocationRelativeTo(null);
            question.setVisible(true);
            width = question.getResultWidth();
            height = question.getResultHeigth();
        }
        // JPEG has no transparency, so the image is drawn over white.
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The whole image is stretched to the size given, so 400x300 asked as 200x200 is squashed.
        g.drawImage(image, 0, 0, width, height, Color.WHITE, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Written at the default quality of ImageIO's JPEG writer.
        ImageIO.write(resized, "jpeg", out);
        return out.toByteArray();
    }
}
