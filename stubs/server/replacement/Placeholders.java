/*
 * Part of the replacement server (stubs/server): the small placeholder files that it serves for
 * the picture, audio, video, lyric and page addresses that it hands out.
 */
package replacement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Placeholders {
    private Placeholders() {
    }

    /** A 16 x 16 grey square. */
    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of silence, 8 kHz mono 8-bit WAV. */
    static byte[] sound() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + samples, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, 8000, 4); le(out, 8000, 4);
        le(out, 1, 2); le(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    /** The bytes of an empty MP4 file type box: enough for a download or a player to open. */
    static byte[] video() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] box = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm'};
        out.write(box, 0, box.length);
        return out.toByteArray();
    }

    /** Two timed lyric lines. */
    static byte[] lyrics() {
        return "[00:00.00]...\n[00:01.00]...\n".getBytes(StandardCharsets.UTF_8);
    }

    /** A small HTML page titled by its name. */
    static byte[] page(String name) {
        return ("<html><head><title>" + name + "</title></head><body><p>" + name + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
