package pl.quadetec.subtitles.Utils.stl;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import pl.quadetec.subtitles.Utils.FatalParsingException;
import pl.quadetec.subtitles.Utils.stl.model.StlCue;
import pl.quadetec.subtitles.Utils.stl.model.StlTimeCode;

/**
 * Reads an EBU Tech 3264 (STL) subtitle file: a 1024-byte GSI block, then 128-byte TTI blocks.
 * A subtitle whose text runs over several blocks (extension block number not 0xFF) is joined;
 * user data blocks (0xFE) are skipped. In the text, 0x8A breaks the line (written "<br>"),
 * other control and filler bytes are dropped, printable bytes are read as Latin-1.
 */
public class StlParser {

    private static final int GSI_SIZE = 1024;
    private static final int TTI_SIZE = 128;

    public StlFile parse(InputStream is) throws IOException, FatalParsingException {
        DataInputStream in = new DataInputStream(is);
        byte[] gsi = new byte[GSI_SIZE];
        try {
            in.readFully(gsi);
        } catch (EOFException e) {
            throw new FatalParsingException("STL file shorter than its GSI block");
        }
        String dfc = new String(gsi, 3, 8, "ISO-8859-1");
        if (!dfc.startsWith("STL")) {
            throw new FatalParsingException("not an EBU STL file: " + dfc);
        }
        int frameRate = dfc.startsWith("STL30") ? 30 : 25;
        StlFile file = new StlFile(frameRate);

        byte[] tti = new byte[TTI_SIZE];
        StlTimeCode start = null;
        StlTimeCode end = null;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        while (true) {
            try {
                in.readFully(tti);
            } catch (EOFException e) {
                break;
            }
            int ebn = tti[3] & 0xFF;
            if (ebn == 0xFE) continue;
            if (start == null) {
                start = timeCode(tti, 5, frameRate);
                end = timeCode(tti, 9, frameRate);
            }
            appendText(tti, text);
            if (ebn == 0xFF) {
                file.getCues().add(new StlCue(start, end, trimBreaks(new String(text.toByteArray(), "ISO-8859-1"))));
                start = null;
                text.reset();
            }
        }
        return file;
    }

    private static StlTimeCode timeCode(byte[] block, int offset, int frameRate) {
        return new StlTimeCode(block[offset] & 0xFF, block[offset + 1] & 0xFF, block[offset + 2] & 0xFF, block[offset + 3] & 0xFF, frameRate);
    }

    private static void appendText(byte[] block, ByteArrayOutputStream text) {
        for (int i = 16; i < TTI_SIZE; i++) {
            int b = block[i] & 0xFF;
            if (b == 0x8F) break;
            if (b == 0x8A) {
                if (text.size() > 0) writeBreak(text);
            } else if (b >= 0x20 && b < 0x7F) {
                text.write(b);
            } else if (b >= 0xA0) {
                text.write(b);
            }
        }
    }

    private static void writeBreak(ByteArrayOutputStream text) {
        byte[] br = {'<', 'b', 'r', '>'};
        text.write(br, 0, br.length);
    }

    /**
     * Double breaks (an empty row between two lines) count once.
     */
    private static String trimBreaks(String text) {
        while (text.contains("<br><br>")) text = text.replace("<br><br>", "<br>");
        if (text.startsWith("<br>")) text = text.substring(4);
        return text;
    }
}
