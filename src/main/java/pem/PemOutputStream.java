package pem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Writes the bytes written to it as PEM: the header line, Base64 lines of 64 characters, the
 * footer line. The block goes out on flush.
 */
public class PemOutputStream extends OutputStream {
    private final OutputStream out;
    private final String header;
    private final String footer;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public PemOutputStream(OutputStream out, String header, String footer) {
        this.out = out;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public void write(int b) {
        data.write(b);
    }

    @Override
    public void flush() throws IOException {
        if (data.size() == 0) {
            out.flush();
            return;
        }
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data.toByteArray());
        out.write((header + "\n" + body + "\n" + footer + "\n").getBytes(StandardCharsets.US_ASCII));
        data.reset();
        out.flush();
    }
}
