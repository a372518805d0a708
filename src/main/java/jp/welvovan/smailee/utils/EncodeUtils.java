/*
 * Builds time-stamped file paths for voice recordings under the app's internal files directory and
 * converts a raw recording into an M4A file. encodeFromRawToM4a runs the two conversion steps on a
 * background AsyncTask. rawToWav puts a 44-byte WAV header for 44100 Hz mono 16-bit audio in front
 * of the raw bytes, then wavToM4a streams that file through an AAC encoder into an MPEG-4 muxer.
 * The result goes to a WBFinishCallBack, and the raw and WAV intermediate files are deleted only
 * when both steps succeed. The little-endian write helpers lay out the header fields.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;

public class EncodeUtils {
    /**
     * pcm系ファイル名作成
     *
     * @return : pcm系ファイル名
     */
    public static String createPcmFileName() {
        // The current date string is reformatted from the slash-and-colon pattern to an underscore
        // pattern, then put into the name format together with the user id. The wav and m4a
        // variants below do the same with their own format constants.
        String calendar = CalendarUtils.parseFormat(CalendarUtils.getCurrentDate(), "yyyy/MM/dd HH:mm:ss",
                "yyyy_MM_dd_HH_mm_ss");
        return String.format(Locale.JAPAN, Constant.APP_VOICE_FILE_NAME_PCM, FileUtils.getAppUserIdFormat(), calendar);
    }

    /**
     * wav系ファイル名作成
     *
     * @return : wav系ファイル名
     */
    public static String createWavFileName() {
        String calendar = CalendarUtils.parseFormat(CalendarUtils.getCurrentDate(), "yyyy/MM/dd HH:mm:ss",
                "yyyy_MM_dd_HH_mm_ss");
        return String.format(Locale.JAPAN, Constant.APP_VOICE_FILE_NAME_WAV, FileUtils.getAppUserIdFormat(), calendar);
    }

    /**
     * m4a系ファイル名作成
     *
     * @return : m4a系ファイル名
     */
    public static String createM4aFileName() {
        String calendar = CalendarUtils.parseFormat(CalendarUtils.getCurrentDate(), "yyyy/MM/dd HH:mm:ss",
                "yyyy_MM_dd_HH_mm_ss");
        return String.format(Locale.JAPAN, Constant.APP_VOICE_FILE_NAME_M4A, FileUtils.getAppUserIdFormat(), calendar);
    }

    /**
     * pcm系ファイルパス作成
     *
     * @return : pcm系ファイルパス
     */
    public static String createPcmFilePath(Context context) {
        // getSaveVoicePath runs first, so the voice directory exists before the name is appended.
        // Each call takes a new timestamp.
        return getSaveVoicePath(context) + File.separator + createPcmFileName();
    }

    /**
     * wav系ファイルパス作成
     *
     * @return : wav系ファイルパス
     */
    public static String createWavFilePath(Context context) {
        return getSaveVoicePath(context) + File.separator + createWavFileName();
    }

    /**
     * m4a系ファイルパス作成
     *
     * @return : m4a系ファイルパス
     */
    public static String createM4aFilePath(Context context) {
        return getSaveVoicePath(context) + File.separator + createM4aFileName();
    }

    /**
     * 音声ファイル保存ディレクティブ有無確認処理
     *
     * @param context : コンテキスト
     */
    public static String getSaveVoicePath(Context context) {
        // The directory sits under getFilesDir, the app's private internal storage. mkdirs is
        // tried only when the directory is missing, and its result is not checked.
        File voicePath = new File(context.getFilesDir().toString() + File.separator + "voice");
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
        return voicePath.toString();
    }

    /**
     * 音声ファイル削除処理
     *
     * @param deleteFile : 音声ファイルパス
     */
    public static Boolean deleteLocalVoiceFile(File deleteFile) {
        // File.delete returns false rather than throwing when the file cannot be removed or does
        // not exist.
        return deleteFile.delete();
    }

    /**
     * rawデータをm4aデータへエンコード
     *
     * @param inRaw    : 入力先ファイル
     * @param outWav   : 出力先ファイル
     * @param outm4a   : エンコード先ファイル
     * @param callBack : エンコードの終了イベント
     */
    public static void encodeFromRawToM4a(final File inRaw, final File outWav, final File outm4a,
                                          final WBFinishCallBack callBack) {
        // doInBackground runs the file work off the main thread, and onPostExecute then runs on
        // the main thread with its result.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... arg0) {
                try {
                    // The WAV step must finish first, because wavToM4a reads the file that
                    // rawToWav writes.
                    rawToWav(inRaw, outWav);
                    wavToM4a(outWav, outm4a);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // RuntimeException is caught too, because wavToM4a wraps its IOException in
                    // one. Any failure in either step therefore ends as false instead of ending
                    // the task with an exception.
                    return false;
                }
                return true;

            }

            @Override
            protected void onPostExecute(Boolean ret) {
                // The callback runs before the deletes; on failure the raw and WAV files are left
                // in place.
                callBack.onFinish(ret);

                if (ret) {
                    deleteLocalVoiceFile(inRaw);
                    deleteLocalVoiceFile(outWav);
                }
            }
        }.execute();
    }

    /**
     * rawデータをwavデータへエンコード
     *
     * @param inFile   : 入力先ファイル
     * @param outFile  : 出力先ファイル
     */
    public static void rawToWav(File inFile, File outFile) throws IOException {
        FileOutputStream fileOutputStream = null;
        DataInputStream dateInputStream = null;
        DataOutputStream wavoutStream = null;
        byte[] rawData = null;

        long totalAudioLen;
        long totalDataLen;
        // オーディオファイル長(サンプリングレート=44100Hz,チヤンネル=1,サンプルデータ=16bit)
        long longSampleRate = 44100;
        int channels = 1;
        // 16 bits times 44100 samples times 1 channel, divided by 8, gives 88200 bytes per second.
        long byteRate = 16 * longSampleRate * channels / 8;

        // The input is read and closed before the output is opened, so a missing input file throws
        // before any output file is created.
        try {
            rawData = new byte[(int) inFile.length()];
            dateInputStream = new DataInputStream(new FileInputStream(inFile));
            dateInputStream.read(rawData);
        } finally {
            if (dateInputStream != null) {
                dateInputStream.close();
            }
        }

        try {
            fileOutputStream = new FileOutputStream(outFile);
            wavoutStream = new DataOutputStream(fileOutputStream);

            // WAVファイルデータサイズ計算、オーディオファイル長(サンプリングレート=44100Hz,チヤンネル=1,サンプルデータ=16bit)
            totalAudioLen = rawData.length;
            // The RIFF size field counts everything after its own first 8 bytes: 36 header bytes
            // plus the audio. For example, 88200 bytes of audio give 88236.
            totalDataLen = totalAudioLen + 36;

            // チャンクID
            writeString(wavoutStream, "RIFF");
            // ファイルサイズ
            writeInt(wavoutStream, (int) totalDataLen);
            // "WAVE"
            writeString(wavoutStream, "WAVE");
            // fmtチャンク
            writeString(wavoutStream, "fmt ");
            // fmtチヤンクバイト数
            writeInt(wavoutStream, 16);
            // フォーマットID
            writeShort(wavoutStream, (short) 1);
            // チャンネル数 Monoral=1,Stereo=2
            writeShort(wavoutStream, (short) channels);
            // サンプリングレート
            writeInt(wavoutStream, (int) longSampleRate);
            // データ速度 = RawSampleRate * BitsPerSample * Channels / 8
            writeInt(wavoutStream, (int) byteRate);
            // ブロックサイズ = (BitsPerSample * Channels)/8
            writeShort(wavoutStream, (short) (16 * channels / 8));
            // サンプルあたりのビット数
            writeShort(wavoutStream, (short) 16);
            // dataチャンク
            writeString(wavoutStream, "data");
            // dataチャンクのデータサイズ
            writeInt(wavoutStream, (int) totalAudioLen);

            short[] shorts = new short[rawData.length / 2]; // to turn bytes to shorts as little endian.
            ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);

            // Convert to byte array.
            ByteBuffer sBuffer = ByteBuffer.allocate(shorts.length * 2);
            for (int i = 0; i < shorts.length; i++) {
                sBuffer.putShort(shorts[i]);
            }
            // Write Wav Contents(Raw Binary)
            rawData = fullyReadFileToBytes(inFile);
            wavoutStream.write(rawData);
        } finally {
            // Closing the DataOutputStream also closes the FileOutputStream it wraps.
            if (wavoutStream != null) {
                wavoutStream.close();
            }
        }
    }

    /**
     * ファイル全体のバイトデータ読み込み
     *
     * @param f   : 読み込み元ファイル
     * @return : バイナリデータ
     */
    public static byte[] fullyReadFileToBytes(File f) throws IOException {
        // Keeps reading until size bytes are collected, because one read call may return fewer. An
        // empty file gives an empty array without entering the loop.
        int size = (int) f.length();
        byte[] bytes = new byte[size];
        byte[] tmpBuff = new byte[size];
        FileInputStream fis = new FileInputStream(f);
        try {
            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // The stream is closed on success and on failure alike.
            fis.close();
        }
        return bytes;
    }

    /**
     * Integerデータの書き込み
     *
     * @param output : DataOutputStream(出力先ファイル)
     * @param value  : Integer値
     */
    public static void writeInt(DataOutputStream output, int value) throws IOException {
        // Writes the low byte first, because WAV fields are little-endian. DataOutputStream.write
        // keeps only the lowest 8 bits, so 44100 (0xAC44) becomes 0x44, 0xAC, 0x00, 0x00.
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    /**
     * Shortデータの書き出し
     *
     * @param output : DataOutputStream(出力先ファイル)
     * @param value  : Short値
     */
    public static void writeShort(DataOutputStream output, short value) throws IOException {
        // Uses the same little-endian order for two bytes; for example, 1 becomes 0x01, 0x00.
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Stringデータの書き出し
     *
     * @param output : DataOutputStream(出力先ファイル)
     * @param value  : String値
     */
    public static void writeString(DataOutputStream output, String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            // Each char is written as one byte, which covers the ASCII chunk tags used by
            // rawToWav.
            output.write(value.charAt(i));
        }
    }

    /**
     * wavデータをm4aデータに変換
     *
     * @param inputWavFile : 入力先ファイル
     * @param outputm4aFile : 出力先ファイル
     */
    public static void wavToM4a(File inputWavFile, File outputm4aFile) {
        FileInputStream wavDataStream = null;
        MediaMuxer muxer = null;
        MediaCodec codec = null;
        try {
            wavDataStream = new FileInputStream(inputWavFile);
            // The old output file is removed first, so the muxer starts with an empty file.
            if (outputm4aFile.exists()) {
                outputm4aFile.delete();
            }

            muxer = new MediaMuxer(outputm4aFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Sets AAC-LC at 44100 Hz, one channel and 64000 bit/s, the same rate and channel
            // count that rawToWav writes into the header.
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC); //LC = Low Complexity
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);

            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            // The buffer arrays are fetched once after start and indexed by the ids that the
            // dequeue calls return.
            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
            MediaCodec.BufferInfo outBuffInfo = new MediaCodec.BufferInfo();

            int byteread;
            int totalread = 0;
            double presentationTimeUs = 0;
            int audioTrackIdx = 0;
            boolean sawEOS = false;

            byte[] wavBuffer = new byte[48000];

            // Each round fills the input buffers that are free, then drains any ready output.
            // Rounds repeat until an output buffer's flags equal exactly END_OF_STREAM.
            do {
                int inBufIndex = 0;
                // With a timeout of 0, dequeueInputBuffer returns -1 at once when no buffer is
                // free; that ends this fill loop so the output side can be drained.
                while (inBufIndex != -1 && !sawEOS) {
                    inBufIndex = codec.dequeueInputBuffer(0);
                    if (inBufIndex >= 0) {
                        ByteBuffer dstBuf = codecInputBuffers[inBufIndex];
                        dstBuf.clear();
                        byteread = wavDataStream.read(wavBuffer, 0, dstBuf.limit());

                        if (byteread == -1) { // -1 implies EOS
                            // End of input is sent as an empty buffer flagged END_OF_STREAM, and
                            // sawEOS stops any further reads in later rounds.
                            codec.queueInputBuffer(inBufIndex, 0, 0, (long) presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawEOS = true;
                        } else {
                            totalread += byteread;
                            dstBuf.put(wavBuffer, 0, byteread);
                            codec.queueInputBuffer(inBufIndex, 0, byteread, (long) presentationTimeUs, 0);
                            // The next timestamp comes from the bytes fed so far, at 2 bytes per
                            // mono 16-bit sample. For example, 88200 bytes give 44100 samples,
                            // which is 1,000,000 microseconds.
                            presentationTimeUs = 1000000l * (totalread / 2) / 44100;//mono/16bit
                        }
                    }
                }
                int outBufIndex = 0;
                // Drains without waiting until -1 shows that no output is ready; other negative
                // codes, such as the format change, keep the loop going.
                while (outBufIndex != -1) {
                    outBufIndex = codec.dequeueOutputBuffer(outBuffInfo, 0);
                    if (outBufIndex >= 0) {
                        ByteBuffer encodedData = codecOutputBuffers[outBufIndex];
                        encodedData.position(outBuffInfo.offset);
                        encodedData.limit(outBuffInfo.offset + outBuffInfo.size);

                        // Codec config data is not written as a sample; the muxer receives it
                        // through the output format passed to addTrack.
                        if ((outBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                                && outBuffInfo.size != 0) {
                            codec.releaseOutputBuffer(outBufIndex, false);
                        } else {
                            muxer.writeSampleData(audioTrackIdx, codecOutputBuffers[outBufIndex], outBuffInfo);
                            codec.releaseOutputBuffer(outBufIndex, false);
                        }
                    } else if (outBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // The track is added and the muxer started when the encoder reports its
                        // output format, which it does before it returns encoded samples.
                        MediaFormat format = codec.getOutputFormat();
                        audioTrackIdx = muxer.addTrack(format);
                        muxer.start();
                    }
                }
                int progress = Math.round((float) totalread / inputWavFile.length() * 100);
            } while (outBuffInfo.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM);

            wavDataStream.close();
            codec.stop();
            muxer.stop();
            muxer.release();
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is rethrown unchecked, so encodeFromRawToM4a, which catches
            // RuntimeException, reports a failure.
            throw new RuntimeException(e);
        } finally {
            // The finally block closes the stream and releases the codec and the muxer whether or
            // not encoding completed.
            if (wavDataStream != null) {
                try {
                    wavDataStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (codec != null) {
                codec.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
