/*
 * Collects unrelated static helpers. These include FlatBuffers serializers for an image record and
 * a theme color table, a 32-bit hash of a string's UTF-8 bytes, and a text check for okio buffers.
 * Others split text into words, scan WAV chunks through a media3 ExtractorInput, read and write
 * Bundle values, and check a FIPS mode. The helpers share no state. serializeTable builds on
 * writeRecord, which leaves finishing the buffer to its caller. requireOrThrow and findWavChunk
 * rethrow checked exceptions through sneakyThrow, so their signatures need not declare them.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;

import com.google.android.gms.common.Feature;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import okio.Buffer;
import okio.BufferedSource;

public abstract class MiscUtils {

   public static long defaultDelayMillis = 3000L;

   public static long maxDelayMillis = 30000L;

   public static int maxAttempts = 3;

   /**
    * Volatile, so a write from one thread is seen by reads on other threads without locking.
    */
   public static volatile boolean active = true;

   public static final Object LOCK = new Object();

   public static final byte[] EMPTY_ARRAY = {};

   public static final byte[] EMPTY_PAYLOAD = {};

   public static final IndexedFunction DEFAULT_FUNCTION = new IndexedFunction(19);

   public static final Feature REGISTER_FEATURE = new Feature("register", -1, 1L);

   /**
    * Holds the register and unregister features in that order, both built with the same numbers.
    */
   public static final Feature[] FEATURES;

   static {
      Feature[] features = new Feature[2];
      Feature unregister = new Feature("unregister", -1, 1L);
      features[0] = REGISTER_FEATURE;
      features[1] = unregister;
      FEATURES = features;
   }

   public static String formatBytes(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      for (int index = 0; index < bytes.length; index++) {
         builder.append(String.format("", Byte.valueOf(bytes[index])));
      }
      return builder.toString();
   }

   /**
    * An int[] is widened element by element into a new array, for example {1, -2} becomes {1L,
    * -2L}. A long[] is returned as the same array object, not a copy. Any other input, including
    * null, gives null.
    */
   public static long[] toLongArray(Serializable serializable) {
      if (serializable instanceof int[]) {
         int[] ints = (int[]) serializable;
         long[] longs = new long[ints.length];
         for (int index = 0; index < ints.length; index++) {
            longs[index] = ints[index];
         }
         return longs;
      }
      if (serializable instanceof long[]) {
         return (long[]) serializable;
      }
      return null;
   }

   /**
    * All five strings are created before startTable because FlatBuffers does not allow building
    * other objects while a table is open. The method returns the table's offset without finishing
    * the buffer, so the caller must call finish.
    */
   public static int writeRecord(FlatBufferBuilder builder, ResolvedImage record, int value) {
      int firstOffset = builder.createString(record.uri);
      int secondOffset = builder.createString(record.path);
      int thirdOffset = builder.createString(record.name);
      int fourthOffset = builder.createString(record.displayName);
      int fifthOffset = builder.createString(record.mimeType);
      builder.startTable(9);
      // By default the builder leaves out any field equal to its default, and readers then get the
      // default back. This applies to slots 7, 6 and 3 here, and to slot 8 when value is 0.
      builder.addInt(8, value, 0);
      builder.addOffset(7, 0, 0);
      builder.addInt(6, 0, 0);
      builder.addOffset(5, fifthOffset, 0);
      builder.addOffset(4, fourthOffset, 0);
      builder.addInt(3, 1, 1);
      builder.addOffset(2, thirdOffset, 0);
      builder.addOffset(1, secondOffset, 0);
      builder.addOffset(0, firstOffset, 0);
      return builder.endTable();
   }

   /**
    * A serializer whose descriptor is already nullable is returned as is, so it is never wrapped
    * twice.
    */
   public static final KSerializer nullable(KSerializer serializer) {
      if (serializer.getDescriptor().isNullable()) {
         return serializer;
      }
      return BuiltinSerializersKt.getNullable(serializer);
   }

   public static final boolean isProbablyUtf8(Buffer buffer) throws IOException {
      try {
         if (false) {
            throw (EOFException) null;
         }
         // peek() reads from a copy of the buffer's position, so the caller's buffer is not
         // consumed. An empty buffer passes the loop at once and counts as text.
         BufferedSource source = buffer.peek();
         // Only the first 16 code points are inspected.
         for (long count = 0L; count < 16L && !source.exhausted(); count += 1L) {
            source.require(1L);
            Buffer data = source.getBuffer();
            byte lead = data.getByte(0L);
            // The lead byte tells how long the sequence is: 110xxxxx needs 2 bytes, 1110xxxx needs
            // 3 and 11110xxx needs 4. require makes sure all of them are buffered before the code
            // point is decoded.
            if ((lead & 0xe0) == 192) {
               source.require(2L);
            } else if ((lead & 0xf0) == 224) {
               source.require(3L);
            } else if ((lead & 0xf8) == 240) {
               source.require(4L);
            }
            int codePoint = data.readUtf8CodePoint();
            // Control characters that are also whitespace, such as tab, newline and carriage
            // return, are accepted. NUL or other control characters make the result false.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
               return false;
            }
         }
         return true;
      } catch (EOFException e) {
         // A truncated multi-byte sequence is not treated as text.
      }
      return false;
   }

   /**
    * Each of the 14 colors goes into its own slot with a default. A color equal to its slot's
    * default is left out and read back as that default. The builder starts at 96 bytes and grows
    * if needed, and sizedByteArray returns only the used bytes.
    */
   public static byte[] serializeTheme(ThemeColors colors) {
      FlatBufferBuilder builder = new FlatBufferBuilder(96);
      int color0 = colors.color0;
      int color1 = colors.color1;
      int color2 = colors.color2;
      int color3 = colors.color3;
      int color4 = colors.color4;
      int color5 = colors.color5;
      int color6 = colors.color6;
      int color7 = colors.color7;
      int color8 = colors.color8;
      int color9 = colors.color9;
      int color10 = colors.color10;
      int color11 = colors.color11;
      int color12 = colors.color12;
      int color13 = colors.color13;
      builder.startTable(14);
      builder.addInt(13, color13, -657931);
      builder.addInt(12, color12, -4464645);
      builder.addInt(11, color11, -9084068);
      builder.addInt(10, color10, -6381922);
      builder.addInt(9, color9, -1);
      builder.addInt(8, color8, -8947849);
      builder.addInt(7, color7, -15658735);
      builder.addInt(6, color6, -14671840);
      builder.addInt(5, color5, -256);
      builder.addInt(4, color4, -1);
      builder.addInt(3, color3, -15395520);
      builder.addInt(2, color2, -14575885);
      builder.addInt(1, color1, -1);
      builder.addInt(0, color0, -14575885);
      builder.finish(builder.endTable());
      return builder.sizedByteArray();
   }

   /**
    * Finishes writeRecord's table as the root, so the returned bytes can be read as a complete
    * buffer.
    */
   public static byte[] serializeTable(ResolvedImage record, int value) {
      FlatBufferBuilder builder = new FlatBufferBuilder(256);
      builder.finish(writeRecord(builder, record, value));
      return builder.sizedByteArray();
   }

   /**
    * Mixes 4-byte blocks read little-endian with rotations, multiplications and an add. A tail of
    * 1 to 3 bytes is mixed without the final rotate and add, and the byte length is folded in
    * before the last avalanche. The hash starts at 0, so the empty string gives 0 at every step.
    */
   public static int murmurHash3(String value) {
      byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
      int length = bytes.length;
      int tail = 0;
      int offset = 0;
      int hash = 0;
      int blockEnd;
      while (true) {
         blockEnd = length & ~3;
         if (offset >= blockEnd) {
            break;
         }
         int block = (bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16
               | bytes[offset + 3] << 24) * -862048943;
         int mixed = hash ^ (block >>> 17 | block << 15) * 461845907;
         hash = (mixed >>> 19 | mixed << 13) * 5 - 430675100;
         offset += 4;
      }

      // The checks run from 3 tail bytes down to 1, and each gathers its bytes into tail. With
      // remaining 0 the tail step is skipped.
      int remaining = length & 3;
      int last;
      if (remaining != 1) {
         if (remaining != 2) {
            if (remaining == 3) {
               tail = (bytes[blockEnd + 2] & 255) << 16;
               tail |= (bytes[blockEnd + 1] & 255) << 8;
               last = (bytes[blockEnd] & 255 | tail) * -862048943;
               hash ^= (last >>> 17 | last << 15) * 461845907;
            }
         } else {
            tail |= (bytes[blockEnd + 1] & 255) << 8;
            last = (bytes[blockEnd] & 255 | tail) * -862048943;
            hash ^= (last >>> 17 | last << 15) * 461845907;
         }
      } else {
         last = (bytes[blockEnd] & 255 | tail) * -862048943;
         hash ^= (last >>> 17 | last << 15) * 461845907;
      }

      int withLength = hash ^ length;
      int first = (withLength ^ withLength >>> 16) * -2048144789;
      int second = (first ^ first >>> 13) * -1028477387;
      return second ^ second >>> 16;
   }

   /**
    * Everything goes under the key "value". Only Double and Long keep their type; anything else is
    * stored as its toString, so Integer 5 becomes "5". A null value throws a NullPointerException
    * at toString.
    */
   public static void putBundleValue(Bundle bundle, Object value) {
      if (value instanceof Double) {
         bundle.putDouble("value", (Double) value);
      } else if (value instanceof Long) {
         bundle.putLong("value", ((Long) value).longValue());
      } else {
         bundle.putString("value", value.toString());
      }

   }

   /**
    * A false condition raises a malformed-container ParserException. It leaves the method
    * unchecked, so callers need no throws clause.
    */
   public static void requireOrThrow(String message, boolean condition) {
      try {
         if (condition) {
            return;
         }

         throw ParserException.createForMalformedContainer(message, null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Mode 1 is allowed unless only FIPS algorithms are allowed. Any other mode is allowed when
    * FIPS-only is off. When FIPS-only is on, the other modes are allowed only if Conscrypt reports
    * a FIPS BoringSSL build.
    */
   public static boolean isFipsEnabled(int mode) {
      if (mode - 1 != 0) {
         if (FipsState.isFipsOnly()) {
            Boolean available;
            try {
               // Conscrypt is reached by reflection, so a missing class or method is caught and
               // turns into false rather than a linkage error.
               available = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null);
            } catch (Exception e) {
               FipsState.logger.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil", "checkConscryptIsAvailableAndUsesFipsBoringSsl", "Conscrypt is not available or does not support checking for FIPS build.");
               available = false;
            }

            if (!available) {
               return false;
            }
         }
      } else if (FipsState.isFipsOnly()) {
         // Mode 1 is rejected whenever only FIPS algorithms are allowed.
         return false;
      }

      return true;
   }

   public static boolean isNullOrEmpty(String value) {
      return value == null || value.isEmpty();
   }

   public static boolean isWavHeader(ExtractorInput input) throws IOException {
      ParsableByteArray scratch = new ParsableByteArray(8);
      int chunkId = WavChunkHeader.peek(input, scratch).id;
      // The first chunk id must be one of two accepted values; any other id means the input is not
      // taken as WAV.
      if (chunkId != 1380533830 && chunkId != 1380333108) {
         return false;
      } else {
         input.peekFully(scratch.getData(), 0, 4);
         // The position is reset to 0 so readInt reads the 4 bytes peekFully just wrote, as a
         // big-endian int, rather than continuing from where the header read left it.
         scratch.setPosition(0);
         int formType = scratch.readInt();
         if (formType != 1463899717) {
            // The capacity is the length of the number's text plus the 23 characters of the fixed
            // prefix.
            int length = String.valueOf(formType).length();
            SdkUtils.logError("WavHeaderReader", new StringBuilder(length + 23).append("Unsupported form type: ").append(formType).toString());
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * A missing key or null value gives defaultValue. A value whose class is type or a subclass of
    * it is returned, so type Number accepts a Long.
    */
   public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
      Object value = bundle.get(key);
      if (value == null) {
         return defaultValue;
      } else if (type.isAssignableFrom(value.getClass())) {
         return value;
      } else {
         String expectedName = type.getCanonicalName();
         String actualName = value.getClass().getCanonicalName();
         StringBuilder builder = new StringBuilder("Invalid conditional user property field type. '");
         builder.append(key);
         builder.append("' expected [");
         builder.append(expectedName);
         builder.append("] but was [");
         // The message names the key and both class names. The return null after it is reached
         // only if this call returns.
         ApiCompatHelper.throwIllegalState(builder.append(actualName).append("]").toString());
         return null;
      }
   }

   /**
    * Returns null for null text and an empty array when no word is found. Example: with
    * allowApostrophe true, "don't stop" gives ["don't", "stop"]; with false it gives ["don", "t",
    * "stop"]. "ab日本" gives "ab", "日" and "本".
    */
   public static String[] splitWords(String text, boolean allowApostrophe) {
      String[] result;
      if (text == null) {
         result = null;
      } else {
         ArrayList words = new ArrayList();
         char[] chars = text.toCharArray();
         int index = 0;
         boolean inWord = false;
         int wordStart = 0;

         while (index < text.length()) {
            int codePoint = Character.codePointAt(chars, index);
            int count = Character.charCount(codePoint);
            int nextStart;
            boolean nextInWord;
            // Each CJK letter is a word of its own.
            if (Character.isLetter(codePoint) && (Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.BOPOMOFO) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_COMPATIBILITY) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.HANGUL_JAMO) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.HANGUL_SYLLABLES) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.HIRAGANA) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.KATAKANA) || Character.UnicodeBlock.of(codePoint).equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) || codePoint >= 65382 && codePoint <= 65437 || codePoint >= 65441 && codePoint <= 65500)) {
               if (inWord) {
                  words.add(new String(chars, wordStart, index - wordStart));
               }

               words.add(new String(chars, index, count));
               nextStart = index;
               nextInWord = false;
            } else if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == 6 || Character.getType(codePoint) == 8) {
               nextStart = inWord ? wordStart : index;
               nextInWord = true;
            } else if (allowApostrophe && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == 39) {
               nextStart = inWord ? wordStart : index;
               nextInWord = true;
            } else {
               // Any other character ends the current word and is itself dropped, so spaces and
               // punctuation never appear in the result.
               if (inWord) {
                  words.add(new String(chars, wordStart, index - wordStart));
               }

               nextInWord = false;
               nextStart = wordStart;
            }

            index += count;
            wordStart = nextStart;
            inWord = nextInWord;
         }

         // Closes a word that runs to the end of the text, which no separator did.
         if (inWord) {
            words.add(new String(chars, wordStart, index - wordStart));
         }

         String[] array = new String[words.size()];
         result = (String[]) words.toArray(array);
      }

      return result;
   }

   /**
    * Scans chunk headers from the current position and returns the first one whose id matches.
    * Each chunk it passes is skipped, so the input stops right at the matching header.
    */
   public static WavChunkHeader findWavChunk(int chunkId, ExtractorInput input, ParsableByteArray scratch) {
      try {
         WavChunkHeader header = WavChunkHeader.peek(input, scratch);

         while (true) {
            int id = header.id;
            if (id == chunkId) {
               return header;
            }
            Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: " + id);
            // The skip covers the 8-byte header plus the body, plus one padding byte for odd
            // sizes. For example, size 13 gives 21 and then 22 bytes.
            long withHeader = header.size + 8L;
            long bytesToSkip = withHeader;
            // Odd-sized chunks are followed by a padding byte.
            if ((header.size & 1L) != 0L) {
               bytesToSkip = withHeader + 1L;
            }

            // skipFully takes an int, so a skip above Integer.MAX_VALUE is rejected with a
            // ParserException instead of being cast.
            if (bytesToSkip > 2147483647L) {
               throw ParserException.createForUnsupportedContainerFeature(new StringBuilder(String.valueOf(id).length() + 40).append("Chunk is too large (~2GB+) to skip; id: ").append(id).toString());
            }

            input.skipFully((int) bytesToSkip);
            header = WavChunkHeader.peek(input, scratch);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Maps an encoding code to a fixed number. Some cases assign and break instead of returning,
    * with the same effect. Codes 6 and 18 both give 768000, and codes 8 and 30 both give 2250000.
    */
   public static int getMaxBitrate(int encoding) {
      switch (encoding) {
         case 5:
            return 80000;
         case 6:
            encoding = 768000;
            break;
         case 7:
            return 192000;
         case 8:
            return 2250000;
         case 9:
            return 40000;
         case 10:
            return 100000;
         case 11:
            return 16000;
         case 12:
            return 7000;
         case 13:
         // Code 13, code 19 and any unlisted code give -2147483647.
         default:
            encoding = -2147483647;
            break;
         case 14:
            return 3062500;
         case 15:
            return 8000;
         case 16:
            return 256000;
         case 17:
            return 336000;
         case 18:
            return 768000;
         case 20:
            encoding = 63750;
            break;
         case 30:
            encoding = 2250000;
      }

      return encoding;
   }

   public abstract void applyPosition(PathBuilder path, float x, float y);

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // It never returns normally. Callers write "throw sneakyThrow(e)", so the compiler sees the
      // statement ends the method.
      throw (T) thrown;
   }
}
