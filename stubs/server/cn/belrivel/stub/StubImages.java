// Stand-in for the image host: a plain placeholder PNG (one solid disc, its colour taken from the image key).
package cn.belrivel.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StubImages {

    private static final int SIZE = 96;

    private StubImages() {
    }

    /** A SIZE x SIZE RGB PNG: light grey ground and one disc whose colour depends on the key (the path before any '!' suffix). */
    static byte[] png(String path) {
        int bang = path.indexOf('!');
        int hash = (bang < 0 ? path : path.substring(0, bang)).hashCode();
        int r = 60 + ((hash >> 16) & 0x7f), g = 60 + ((hash >> 8) & 0x7f), b = 60 + (hash & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                int c = SIZE / 2, radius = SIZE * 2 / 5;
                for (int y = 0; y < SIZE; y++) {
                    z.write(0);
                    for (int x = 0; x < SIZE; x++) {
                        boolean in = (x - c) * (x - c) + (y - c) * (y - c) <= radius * radius;
                        z.write(in ? r : 0xee);
                        z.write(in ? g : 0xee);
                        z.write(in ? b : 0xee);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
