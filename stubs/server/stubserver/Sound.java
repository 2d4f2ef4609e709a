// Stand-in server part: makes the short sound files the stand-in server serves as audio.
package stubserver;

import java.io.ByteArrayOutputStream;

/** Stand-in server part: makes a short real WAV sound (a tone whose pitch follows the seed). */
public class Sound {

    public static byte[] wav(String seed) {
        int rate = 8000, n = rate / 2;
        double freq = 300 + Math.floorMod(seed.hashCode(), 600);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + 2 * n, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);        // PCM
        le(out, 1, 2);        // mono
        le(out, rate, 4);
        le(out, rate * 2, 4); // bytes per second
        le(out, 2, 2);        // block align
        le(out, 16, 2);       // bits per sample
        out.writeBytes("data".getBytes());
        le(out, 2 * n, 4);
        for (int i = 0; i < n; i++)
            le(out, (int) (8000 * Math.sin(2 * Math.PI * freq * i / rate)), 2);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(v >> (8 * i));
    }
}
