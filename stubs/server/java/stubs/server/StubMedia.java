package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.imageio.ImageIO;

/** Generated media: a short sine-tone WAV per audio/video and a solid-colour PNG per image name. */
final class StubMedia {
    private static final int RATE = 8000;

    static int wavSize() { return 44 + RATE * StubData.MEDIA_SECONDS * 2; }

    /** 8 kHz, 16-bit mono PCM; the pitch depends on the name so different items sound different. */
    static byte[] wav(String name) {
        int samples = RATE * StubData.MEDIA_SECONDS;
        double freq = 330 + Math.floorMod(name.hashCode(), 8) * 55;
        ByteBuffer b = ByteBuffer.allocate(wavSize()).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * freq * i / RATE)));
        return b.array();
    }

    /** A 64x64 PNG in one colour derived from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = ((name.hashCode() * 0x9E3779B1) >>> 8) | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private StubMedia() {}
}
