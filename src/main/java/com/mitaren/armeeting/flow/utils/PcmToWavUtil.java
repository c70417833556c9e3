/*
 * Converts a raw PCM recording into a playable WAV file. The single instance has no state.
 * pcmToWav sizes the header from the PCM file's length, writes it, then streams the samples after
 * it. buildHeader lays out the three RIFF chunks and uses the two little-endian writers for every
 * number.
 */
package com.mitaren.armeeting.flow.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps raw PCM recordings in a WAV file. The format is the one VoiceInputActivity records:
 * 8000 Hz, mono, 16-bit little-endian samples.
 */
public class PcmToWavUtil {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;
    /**
     * Twelve bytes of RIFF chunk, twenty-four of fmt chunk and eight of data chunk heading.
     */
    private static final int HEADER_SIZE = 44;

    private static PcmToWavUtil instance;

    private PcmToWavUtil() {
    }

    /**
     * The method is synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized PcmToWavUtil getInstance() {
        if (instance == null) {
            instance = new PcmToWavUtil();
        }
        return instance;
    }

    /**
     * Writes wavFile as a 44-byte RIFF/WAVE header followed by the bytes of pcmFile. The PCM file
     * is left in place. Errors are printed and leave the WAV file incomplete.
     */
    public void pcmToWav(File pcmFile, File wavFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(pcmFile);
            out = new FileOutputStream(wavFile);
            // The length is read before any sample is copied, so both size fields in the header
            // describe the bytes that follow.
            long audioLength = pcmFile.length();
            out.write(buildHeader(audioLength));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Input is closed before output. A close failure is only printed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] buildHeader(long audioLength) {
        // For example, 8000 × 1 × 16 / 8 gives 16000 bytes per second, and blockAlign is 1 × 16 /
        // 8 = 2 bytes per frame.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        // The RIFF size counts everything after its first eight bytes; 16000 bytes of PCM give
        // 16000 + 44 − 8 = 16036.
        long riffLength = audioLength + HEADER_SIZE - 8;
        byte[] header = new byte[HEADER_SIZE];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        writeInt(header, 4, riffLength);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        writeInt(header, 16, 16);              // size of the fmt chunk
        writeShort(header, 20, 1);             // format 1: PCM
        writeShort(header, 22, CHANNELS);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, blockAlign);
        writeShort(header, 34, BITS_PER_SAMPLE);
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        writeInt(header, 40, audioLength);
        return header;
    }

    /** Little-endian 32-bit value. */
    private void writeInt(byte[] b, int offset, long value) {
        // Only the low 32 bits of value are kept, lowest byte first.
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    /** Little-endian 16-bit value. */
    private void writeShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
