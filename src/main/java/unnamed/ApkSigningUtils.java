/*
 * Reads an APK's signing block, checks its APK Signature Scheme v2 signatures and content digests,
 * and returns each signer's certificate chain. Beside that it holds unrelated static helpers:
 * stream copying, FlatBuffers encoding and decoding, duration encoding, HTTP header checks, future
 * composition, a popup animation and UTF-8 length counting. Verification starts in
 * readApkCertificates, which finds the End of Central Directory, the signing block and the v2
 * entry. It then calls verifySignatureBlock, which runs readSignerBlock once per signer and ends
 * with computeContentDigests over three file sections. readSignerBlock fills a digest map shared
 * by all signers, so signers that use the same digest algorithm must agree. The public static
 * palette and popup fields are shared mutable UI state that animatePopupOut reads.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.io.ByteArrayInputStream;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.text.MatchGroup;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

public abstract class ApkSigningUtils {
    public static int popupTimeout;
    public static Context appContext;
    /**
     * Shared, mutable palette state. animatePopupOut runs only while secondaryPaletteView is
     * non-null, then animates paletteView toward the centre of paletteBounds.
     */
    public static ColorPaletteView paletteView;
    public static PopupWindow popupWindow;
    public static ColorPaletteView secondaryPaletteView;
    public static boolean paletteVisible, popupShown, animating;
    public static Rect paletteBounds;
    public static float paletteScaleX, paletteScaleY;
    public static final Base64Encoder registryLock = new Base64Encoder(23);
    public static final Object monitor = new Object();
    public static final ObjectPool futureCache = new ObjectPool(10);
    public static final TaskPool callbackPool = new TaskPool(17);

    /**
     * Copies every byte from in to out and returns the count. Any Throwable, checked or not, is
     * rethrown unchanged through sneakyThrow, so an IOException reaches the caller even though
     * none is declared. An empty input returns 0.
     */
    public static long copyStream(InputStream in, OutputStream out, boolean close) {
        try {
            byte[] buffer = new byte[1024];
            long totalBytes = 0;

            try {
                // Each pass reads up to 1024 bytes, adds the count and then writes that same
                // slice. The loop stops only when read returns -1, so a read of 0 bytes just loops
                // again.
                for (int bytesRead; (bytesRead = in.read(buffer, 0, buffer.length)) != -1; out.write(buffer, 0, bytesRead)) {
                    totalBytes += bytesRead;
                }
            } finally {
                // Closing sits in finally, so both streams are closed even when a read or write
                // fails. closeQuietly drops IOExceptions from close, so they cannot replace the
                // copy's own exception.
                if (close) {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }

            return totalBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A null argument is a no-op. Only IOException from close is swallowed; runtime exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Opens the file read-only and walks the ZIP tail: End of Central Directory (EOCD), then the
     * central directory bounds, then the signing block footer, header and entries. It passes the
     * first v2 entry to verifySignatureBlock. Every structural mismatch throws ApkFormatException
     * naming the bad value, and the file is closed on every path by the finally block.
     */
    public static X509Certificate[][] readApkCertificates(String sourceApkPath)
            throws IOException, ApkFormatException {
        RandomAccessFile apk = new RandomAccessFile(sourceApkPath, "r");
        try {
            Pair eocdAndOffsetInFile;
            // Files shorter than 22 bytes skip the search and are reported as having no EOCD
            // record.
            if (apk.length() < 22L) {
                eocdAndOffsetInFile = null;
            } else {
                // A second search, with 65535 as the second argument, runs only when the first
                // search finds nothing.
                eocdAndOffsetInFile = PrefsProvider.findEndOfCentralDirectory(apk, 0);
                if (eocdAndOffsetInFile == null) {
                    eocdAndOffsetInFile = PrefsProvider.findEndOfCentralDirectory(apk, 65535);
                }
            }
            if (eocdAndOffsetInFile == null) {
                throw new ApkFormatException("Not an APK file: ZIP End of Central Directory record not found" + " in file with " + apk.length() + " bytes");
            }

            ByteBuffer eocdBuf = (ByteBuffer) eocdAndOffsetInFile.first;
            long eocdOffset = (Long) eocdAndOffsetInFile.second;
            // The locator is looked for 20 bytes before the EOCD. When the EOCD sits within the
            // first 20 bytes, the offset is negative and the check is skipped.
            long zip64LocatorOffset = eocdOffset - 20L;
            if (zip64LocatorOffset >= 0L) {
                apk.seek(zip64LocatorOffset);
                // ZIP64 End of Central Directory locator signature
                if (apk.readInt() == 1347094023) {
                    throw new ApkFormatException("ZIP64 APK not supported");
                }
            }

            PrefsProvider.assertByteOrderLittleEndian(eocdBuf);
            // The central directory offset is the 32-bit field at EOCD position + 16. Masking with
            // 0xffffffffL reads it as unsigned, so offsets above 2 GiB stay positive.
            long cdStartOffset = eocdBuf.getInt(eocdBuf.position() + 16) & 0xffffffffL;
            // The central directory has to begin before the EOCD. Otherwise the size check below
            // and the signing block search would work on nonsense offsets.
            if (cdStartOffset >= eocdOffset) {
                throw new ApkFormatException("ZIP Central Directory offset out of range: " + cdStartOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
            }

            PrefsProvider.assertByteOrderLittleEndian(eocdBuf);
            // The central directory size field sits at EOCD position + 12. Start plus size must
            // land exactly on the EOCD, so no bytes may sit between them.
            long cdSizeBytes = eocdBuf.getInt(eocdBuf.position() + 12) & 0xffffffffL;
            if (cdSizeBytes + cdStartOffset != eocdOffset) {
                throw new ApkFormatException("ZIP Central Directory is not immediately followed by End of Central Directory");
            }

            // Offsets below 32 cannot leave room for the block's 24-byte footer plus its leading
            // size field.
            if (cdStartOffset < 32L) {
                throw new ApkFormatException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdStartOffset);
            }

            // The 24 bytes right before the central directory are the footer: an 8-byte size at 0,
            // then two 8-byte magic halves at 8 and 16, all little-endian.
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(cdStartOffset - footer.capacity());
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // APK Signing Block magic
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new ApkFormatException("No APK Signing Block before ZIP Central Directory");
            }

            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The footer size must be at least 24 (the footer itself) and at most 2147483639, so
            // that adding 8 below still fits in an int.
            if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > 2147483639L) {
                throw new ApkFormatException("APK Signing Block size out of range: " + apkSigBlockSizeInFooter);
            }

            // The footer size leaves out the block's own leading 8-byte size field, so 8 is added.
            // A footer size of 4096 gives a 4104-byte block starting at cdStartOffset - 4104.
            int totalSize = (int) (8L + apkSigBlockSizeInFooter);
            long apkSigBlockOffset = cdStartOffset - totalSize;
            if (apkSigBlockOffset < 0L) {
                throw new ApkFormatException("APK Signing Block offset out of range: " + apkSigBlockOffset);
            }

            ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
            apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(apkSigBlockOffset);
            apk.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
            // The leading size field has to repeat the footer's value. A mismatch means the footer
            // was not found at a real block boundary.
            long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new ApkFormatException("APK Signing Block sizes in header and footer do not match: " + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
            }

            Pair apkSigningBlockAndOffsetInFile = Pair.create(apkSigBlock, apkSigBlockOffset);
            ByteBuffer apkSigningBlock = (ByteBuffer) apkSigningBlockAndOffsetInFile.first;
            long apkSigningBlockOffset = (Long) apkSigningBlockAndOffsetInFile.second;
            if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
                throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
            }

            // The ID-value pairs lie between the 8-byte header size at the front and the 24-byte
            // footer at the end. A 4104-byte block gives pairs in bytes [8, 4080).
            int end = apkSigningBlock.capacity() - 24;
            if (end < 8) {
                throw new IllegalArgumentException("end < start: " + end + " < 8");
            }
            int capacity = apkSigningBlock.capacity();
            if (end > apkSigningBlock.capacity()) {
                throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
            }

            // The block's position and limit are changed only to cut the slice, and are restored
            // in finally. The pairs slice shares the block's bytes but has its own position, so
            // reading it leaves the block untouched.
            int originalLimit = apkSigningBlock.limit();
            int originalPosition = apkSigningBlock.position();
            ByteBuffer pairs;
            try {
                ((Buffer) apkSigningBlock).position(0);
                ((Buffer) apkSigningBlock).limit(end);
                ((Buffer) apkSigningBlock).position(8);
                pairs = apkSigningBlock.slice();
                pairs.order(apkSigningBlock.order());
            } finally {
                ((Buffer) apkSigningBlock).position(0);
                ((Buffer) apkSigningBlock).limit(originalLimit);
                ((Buffer) apkSigningBlock).position(originalPosition);
            }

            // Each entry is an 8-byte little-endian length followed by that many bytes: a 4-byte
            // ID, then the value. Running out of entries without meeting the v2 ID throws.
            int entryCount = 0;
            while (true) {
                if (!pairs.hasRemaining()) {
                    throw new ApkFormatException("No APK Signature Scheme v2 block in APK Signing Block");
                }

                ++entryCount;
                if (pairs.remaining() < 8) {
                    throw new ApkFormatException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
                }

                // The length must cover at least the 4-byte ID and must fit in an int before the
                // cast below.
                long lenLong = pairs.getLong();
                if (lenLong < 4L || lenLong > 2147483647L) {
                    throw new ApkFormatException("APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
                }

                int entryLength = (int) lenLong;
                // The next entry's position is taken right after the length is read, so it points
                // past ID and value. An entry at 0 with length 12 has its ID at 8 and the next
                // entry at 20.
                int nextEntryPos = pairs.position() + entryLength;
                if (entryLength > pairs.remaining()) {
                    throw new ApkFormatException("APK Signing Block entry #" + entryCount + " size out of range: " + entryLength + ", available: " + pairs.remaining());
                }

                // APK Signature Scheme v2 block ID
                if (pairs.getInt() == 1896449818) {
                    // The value is the entry length minus the 4 ID bytes already consumed.
                    // sliceBuffer leaves pairs positioned after it.
                    ByteBuffer apkSignatureSchemeV2Block = sliceBuffer(pairs, entryLength - 4);
                    SigningBlockInfo verifyParams = new SigningBlockInfo(apkSignatureSchemeV2Block, apkSigningBlockOffset, cdStartOffset, eocdOffset, eocdBuf);
                    X509Certificate[][] certificates = verifySignatureBlock(apk.getChannel(), verifyParams);
                    // The file is closed before returning. The finally block closes it again, and
                    // closing an already closed RandomAccessFile has no effect.
                    apk.close();
                    return certificates;
                }

                ((Buffer) pairs).position(nextEntryPos);
            }
        } finally {
            closeQuietly(apk);
        }
    }

    /**
     * Parses the length-prefixed list of signers and returns one certificate chain per signer, in
     * signer order. It then recomputes the content digests that the signers declared and compares
     * them. Any parse error, missing signer, missing digest or digest mismatch throws
     * SecurityException. CertificateFactory failure goes to Assertions.fail and returns null.
     */
    public static X509Certificate[][] verifySignatureBlock(FileChannel channel, SigningBlockInfo verifyParams) {
        HashMap contentDigests = new HashMap();
        ArrayList signerCerts = new ArrayList();
        CertificateFactory certFactory;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            Assertions.fail("Failed to obtain X.509 CertificateFactory", e);
            return null;
        }

        ByteBuffer signers;
        int signerCount;
        try {
            // the length-prefixed readers may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // signatureBlock is expected to be a little-endian ByteBuffer holding one
            // length-prefixed sequence of length-prefixed signer blocks.
            signers = readLengthPrefixedBuffer((ByteBuffer) verifyParams.signatureBlock);
            signerCount = 0;
        } catch (IOException e) {
            throw new SecurityException("Failed to read list of signers", e);
        }

        // Each signer block is sliced off in turn. readSignerBlock also adds its digest, keyed by
        // digest ID, into contentDigests, which is shared across the loop.
        while (signers.hasRemaining()) {
            ++signerCount;

            try {
                signerCerts.add(readSignerBlock(readLengthPrefixedBuffer(signers), contentDigests, certFactory));
            } catch (IOException | BufferUnderflowException | SecurityException e) {
                throw new SecurityException("Failed to parse/verify signer #" + signerCount + " block", e);
            }
        }

        // An empty signer list, or signers that recorded no digest, stop verification before any
        // file content is read.
        if (signerCount <= 0) {
            throw new SecurityException("No signers found");
        }
        if (contentDigests.isEmpty()) {
            throw new SecurityException("No content digests found");
        }

        long signingBlockOffset = verifyParams.signingBlockOffset;
        long centralDirOffset = verifyParams.centralDirOffset;
        long eocdOffset = verifyParams.eocdOffset;
        ByteBuffer eocd = (ByteBuffer) verifyParams.eocd;
        if (contentDigests.isEmpty()) {
            throw new SecurityException("No digests provided");
        }

        // The three digested sections are made from the channel with a start and a length: bytes
        // [0, signingBlockOffset), the central directory [centralDirOffset, eocdOffset), and the
        // EOCD copy.
        MemoryCache beforeSigningBlock = new MemoryCache(channel, 0L, signingBlockOffset);
        MemoryCache centralDir = new MemoryCache(channel, centralDirOffset, eocdOffset - centralDirOffset);
        // duplicate() gives the copy its own position, limit and byte order but shares the bytes.
        // The putInt below therefore also changes what verifyParams.eocd shows.
        ByteBuffer eocdCopy = eocd.duplicate();
        eocdCopy.order(ByteOrder.LITTLE_ENDIAN);
        PrefsProvider.assertByteOrderLittleEndian(eocdCopy);
        int cdOffsetField = eocdCopy.position() + 16;
        // The EOCD field is four bytes wide, so the signing block offset must fit in an unsigned
        // 32-bit value before it is written in place of the central directory offset.
        if (signingBlockOffset < 0L || signingBlockOffset > 4294967295L) {
            throw new IllegalArgumentException("uint32 value of out range: " + signingBlockOffset);
        }
        eocdCopy.putInt(eocdCopy.position() + cdOffsetField, (int) signingBlockOffset);
        EocdSection eocdSection = new EocdSection(eocdCopy, 1);

        // The digest IDs are copied in the map's iteration order. computeContentDigests returns
        // results in that same order, so digestsOfChunks[i] pairs with digestAlgorithms[i] in the
        // check below.
        int size = contentDigests.size();
        int[] digestAlgorithms = new int[size];
        Iterator iterator = contentDigests.keySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            digestAlgorithms[index] = (Integer) iterator.next();
            index++;
        }

        byte[][] digestsOfChunks;
        try {
            digestsOfChunks = computeContentDigests(digestAlgorithms, new Cache[]{beforeSigningBlock, centralDir, eocdSection});
        } catch (DigestException e) {
            throw new SecurityException("Failed to compute digest(s) of contents", e);
        }

        for (int i = 0; i < size; ++i) {
            int digestAlgorithm = digestAlgorithms[i];
            byte[] expectedDigest = (byte[]) contentDigests.get(digestAlgorithm);
            byte[] actualDigest = digestsOfChunks[i];

            // MessageDigest.isEqual compares the full arrays. Any algorithm whose expected and
            // recomputed digests differ fails the whole APK.
            if (!MessageDigest.isEqual(expectedDigest, actualDigest)) {
                throw new SecurityException(getDigestAlgorithmName(digestAlgorithm).concat(" digest of contents did not verify"));
            }
        }

        // The list holds one X509Certificate[] per signer, giving an array of chains.
        return (X509Certificate[][]) signerCerts.toArray(new X509Certificate[signerCerts.size()][]);
    }

    /**
     * A signer block is three length-prefixed fields: signed data, signatures and public key. The
     * method picks the strongest supported signature, checks it over the signed data, and reads
     * the digest records from the signed data. It stores this signer's digest in contentDigests,
     * checking it against earlier signers. It returns the decoded certificates after making sure
     * the first one carries the same public key.
     */
    public static X509Certificate[] readSignerBlock(ByteBuffer signerBlock,
                                                    HashMap contentDigests, CertificateFactory certFactory)
            throws IOException {
        ByteBuffer signedDataBytes = readLengthPrefixedBuffer(signerBlock);
        ByteBuffer signaturesBlock = readLengthPrefixedBuffer(signerBlock);
        byte[] publicKeyBytes = readLengthPrefixedBytes(signerBlock);
        ArrayList signatureAlgorithmIds = new ArrayList();
        byte[] contentDigest = null;
        byte[] bestSigAlgorithmSignatureBytes = null;
        int bestSigAlgorithm = -1;
        int signatureCount = 0;

        // Each signature record is a 4-byte algorithm ID followed by length-prefixed signature
        // bytes.
        while (signaturesBlock.hasRemaining()) {
            ++signatureCount;

            try {
                // the length-prefixed readers may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                ByteBuffer signatureRecord = readLengthPrefixedBuffer(signaturesBlock);
                // Eight bytes are the least that can hold the 4-byte ID and the 4-byte length of
                // the signature bytes.
                if (signatureRecord.remaining() < 8) {
                    throw new SecurityException("Signature record too short");
                }

                int sigAlgorithm = signatureRecord.getInt();
                // Every ID is recorded, supported or not, because the list must later equal the
                // IDs in the digest records.
                signatureAlgorithmIds.add(Integer.valueOf(sigAlgorithm));

                // Only IDs 257-260, 513, 514 and 769 are handled. Any other record is skipped by
                // continue and cannot become the chosen signature.
                if (sigAlgorithm != 513 && sigAlgorithm != 514 && sigAlgorithm != 769) {
                    switch (sigAlgorithm) {
                        case 257:
                        case 258:
                        case 259:
                        case 260:
                            break;
                        default:
                            continue;
                    }
                }

                // a later signature only replaces the best one when it moves from SHA-256 to SHA-512
                if (bestSigAlgorithm != -1) {
                    // Records 259 then 260 give digest IDs 1 then 2. Since the new ID is not 1 and
                    // the best is 1, 260 replaces 259. A later 257 has digest ID 1 and is skipped.
                    int digestId = toSignatureDigestId(sigAlgorithm);
                    int bestDigestId = toSignatureDigestId(bestSigAlgorithm);
                    if (digestId == 1 || bestDigestId != 1) {
                        continue;
                    }
                }

                // Reading the signature bytes moves the record past them. The bytes kept are those
                // of the record last chosen.
                bestSigAlgorithmSignatureBytes = readLengthPrefixedBytes(signatureRecord);
                bestSigAlgorithm = sigAlgorithm;
            } catch (IOException | BufferUnderflowException e) {
                throw new SecurityException("Failed to parse signature record #" + signatureCount, e);
            }
        }

        // A best value of -1 means nothing was chosen. Zero records and records of only unknown
        // IDs are reported separately.
        if (bestSigAlgorithm == -1) {
            if (signatureCount == 0) {
                throw new SecurityException("No signatures found");
            } else {
                throw new SecurityException("No supported signatures found");
            }
        } else {
            String jcaSignatureAlgorithm;
            // The key factory family follows from the signature ID: 257-260 RSA, 513-514 EC, 769
            // DSA.
            switch (bestSigAlgorithm) {
                case 257:
                case 258:
                case 259:
                case 260:
                    jcaSignatureAlgorithm = "RSA";
                    break;
                case 513:
                case 514:
                    jcaSignatureAlgorithm = "EC";
                    break;
                case 769:
                    jcaSignatureAlgorithm = "DSA";
                    break;
                default:
                    ApiCompatHelper.throwIllegalArgument("Unknown signature algorithm: 0x" + Long.toHexString((long) bestSigAlgorithm));
                    return null;
            }

            Pair<String, AlgorithmParameterSpec> signatureAlgorithmJcaAndParams;
            // Only the two PSS variants carry parameters: MGF1 with the matching hash, a salt of
            // 32 or 64 bytes, and trailer field 1.
            switch (bestSigAlgorithm) {
                case 257:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA256withRSA/PSS", new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                    break;
                case 258:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA512withRSA/PSS", new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
                    break;
                case 259:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA256withRSA", null);
                    break;
                case 260:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA512withRSA", null);
                    break;
                case 513:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA256withECDSA", null);
                    break;
                case 514:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA512withECDSA", null);
                    break;
                case 769:
                    signatureAlgorithmJcaAndParams = Pair.create("SHA256withDSA", null);
                    break;
                default:
                    ApiCompatHelper.throwIllegalArgument("Unknown signature algorithm: 0x" + Long.toHexString((long) bestSigAlgorithm));
                    return null;
            }

            boolean contentSignatureSucceeded;
            try {
                // The public key bytes are decoded as an X.509 SubjectPublicKeyInfo encoding for
                // the chosen key family.
                KeyFactory keyFactory = KeyFactory.getInstance(jcaSignatureAlgorithm);
                PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
                Signature signature = Signature.getInstance(signatureAlgorithmJcaAndParams.first);
                signature.initVerify(publicKey);
                if (signatureAlgorithmJcaAndParams.second != null) {
                    signature.setParameter(signatureAlgorithmJcaAndParams.second);
                }

                // update(ByteBuffer) consumes the buffer, leaving its position at its limit.
                signature.update(signedDataBytes);
                contentSignatureSucceeded = signature.verify(bestSigAlgorithmSignatureBytes);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e) {
                throw new SecurityException("Failed to verify " + signatureAlgorithmJcaAndParams.first + " signature", e);
            }

            if (!contentSignatureSucceeded) {
                throw new SecurityException(String.valueOf(signatureAlgorithmJcaAndParams.first).concat(" signature did not verify"));
            } else {
                ((Buffer) signedDataBytes).clear();
                // The first field of the signed data is the length-prefixed list of digest
                // records, each a 4-byte algorithm ID followed by length-prefixed digest bytes.
                ByteBuffer digests = readLengthPrefixedBuffer(signedDataBytes);
                ArrayList digestAlgorithmIds = new ArrayList();
                int digestIndex = 0;

                while (digests.hasRemaining()) {
                    ++digestIndex;

                    try {
                        ByteBuffer digest = readLengthPrefixedBuffer(digests);
                        if (digest.remaining() < 8) {
                            throw new IOException("Record too short");
                        }

                        int digestAlgorithm = digest.getInt();
                        digestAlgorithmIds.add(Integer.valueOf(digestAlgorithm));
                        // Digest records are keyed by signature algorithm ID, so the digest kept
                        // is the one matching the chosen signature.
                        if (digestAlgorithm == bestSigAlgorithm) {
                            contentDigest = readLengthPrefixedBytes(digest);
                        }
                    } catch (IOException | BufferUnderflowException e) {
                        throw new IOException("Failed to parse digest record #" + digestIndex, e);
                    }
                }

                // ArrayList.equals checks both content and order. Signature and digest records
                // must list the same IDs in the same sequence.
                if (!signatureAlgorithmIds.equals(digestAlgorithmIds)) {
                    throw new SecurityException("Signature algorithms don't match between digests and signatures records");
                } else {
                    // The digest is stored under the digest ID (1 or 2), not the signature ID. A
                    // signer using 259 and one using 513 both store under 1, so their digests must
                    // be equal.
                    int digestId = toSignatureDigestId(bestSigAlgorithm);
                    byte[] previousSignerDigest = (byte[]) contentDigests.put(digestId, contentDigest);
                    if (previousSignerDigest != null && !MessageDigest.isEqual(previousSignerDigest, contentDigest)) {
                        throw new SecurityException(getDigestAlgorithmName(digestId).concat(" contents digest does not match the digest specified by a preceding signer"));
                    } else {
                        // The certificates field follows the digests list in the signed data. Each
                        // entry is a length-prefixed DER certificate.
                        ByteBuffer certificatesBlock = readLengthPrefixedBuffer(signedDataBytes);
                        ArrayList certificates = new ArrayList();
                        digestIndex = 0;

                        while (certificatesBlock.hasRemaining()) {
                            ++digestIndex;
                            byte[] encodedCert = readLengthPrefixedBytes(certificatesBlock);
                            X509Certificate certificate;
                            try {
                                certificate = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(encodedCert));
                            } catch (CertificateException e) {
                                throw new SecurityException("Failed to decode certificate #" + digestIndex, e);
                            }

                            certificates.add(certificate);
                        }

                        if (certificates.isEmpty()) {
                            throw new SecurityException("No certificates listed");
                        } else {
                            // Only the first certificate is checked. Its encoded public key must
                            // equal this signer's public key bytes exactly.
                            byte[] certPublicKey = ((X509Certificate) certificates.get(0)).getPublicKey().getEncoded();
                            if (!Arrays.equals(publicKeyBytes, certPublicKey)) {
                                throw new SecurityException("Public key mismatch between certificate and signature record");
                            } else {
                                return (X509Certificate[]) certificates.toArray(new X509Certificate[certificates.size()]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a signature ID to its digest ID: 1 (SHA-256) for 257, 259, 513 and 769, and 2 (SHA-512)
     * for 258, 260 and 514. Unknown IDs go to throwIllegalArgument; the trailing return 0 is
     * reached only if that helper returns.
     */
    public static int toSignatureDigestId(int signatureAlgorithm) {
        switch (signatureAlgorithm) {
            case 257:
            case 259:
                return 1;
            case 258:
            case 260:
                return 2;
            case 513:
                return 1;
            case 514:
                return 2;
            case 769:
                return 1;
            default:
                ApiCompatHelper.throwIllegalArgument("Unknown signature algorithm: 0x" + Long.toHexString((long) signatureAlgorithm));
                return 0;
        }
    }

    /**
     * The names returned are standard MessageDigest names, used both for getInstance and in error
     * messages.
     */
    public static String getDigestAlgorithmName(int digestAlgorithm) {
        switch (digestAlgorithm) {
            case 1:
                return "SHA-256";
            case 2:
                return "SHA-512";
            default:
                ApiCompatHelper.throwIllegalArgument("Unknown content digest algorthm: " + digestAlgorithm);
                return null;
        }
    }

    /**
     * Writes value little-endian into bytes 1 to 4, leaving byte 0 for the caller's marker.
     * 1048576 gives 00 00 10 00 in bytes 1 to 4.
     */
    public static void writeLittleEndianLength(int value, byte[] buffer) {
        buffer[1] = (byte) (value & 255);
        buffer[2] = (byte) (value >>> 8 & 255);
        buffer[3] = (byte) (value >>> 16 & 255);
        buffer[4] = (byte) (value >> 24);
    }

    /**
     * Splits the first three sections into chunks of at most 1 MiB. Each chunk is digested as a
     * 5-byte prefix (marker byte plus little-endian size) followed by its data. For each
     * algorithm, the chunk digests are joined after a 5-byte header (another marker plus the chunk
     * count), and that joined buffer is digested once more.
     */
    public static byte[][] computeContentDigests(int[] digestAlgorithms, Cache[] contents)
            throws DigestException {
        long totalChunkCountLong = 0L;

        for (int section = 0; section < 3; ++section) {
            // Ceiling division: a 2.5 MiB section counts 3 chunks and an empty section counts 0.
            totalChunkCountLong += (contents[section].getSize() + 1048576L - 1L) / 1048576L;
        }

        // Totals of 2097151 chunks or more are refused before any buffer is allocated.
        if (totalChunkCountLong >= 2097151L) {
            throw new DigestException("Too many chunks: " + totalChunkCountLong);
        }

        int totalChunkCount = (int) totalChunkCountLong;
        byte[][] digestsOfChunks = new byte[digestAlgorithms.length][];

        for (int i = 0; i < digestAlgorithms.length; ++i) {
            int digestOutputSizeBytes = getDigestOutputSize(digestAlgorithms[i]);
            // For 3 chunks and SHA-256 the buffer is 5 + 3 * 32 = 101 bytes, with each chunk
            // digest at a fixed slot after the header.
            byte[] dataToDigest = new byte[5 + totalChunkCount * digestOutputSizeBytes];
            dataToDigest[0] = 90;
            writeLittleEndianLength(totalChunkCount, dataToDigest);
            digestsOfChunks[i] = dataToDigest;
        }

        byte[] chunkContentPrefix = new byte[5];
        chunkContentPrefix[0] = -91;
        // One MessageDigest per algorithm is reused for every chunk. Each digest() call below
        // resets it, so no state carries from one chunk into the next.
        final MessageDigest[] mds = new MessageDigest[digestAlgorithms.length];

        for (int i = 0; i < digestAlgorithms.length; ++i) {
            String jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithms[i]);

            try {
                mds[i] = MessageDigest.getInstance(jcaAlgorithmName);
            } catch (NoSuchAlgorithmException e) {
                Assertions.fail(jcaAlgorithmName.concat(" digest not supported"), e);
                return null;
            }
        }

        int chunkIndex = 0;
        int contentCount = 0;

        for (int section = 0; section < 3; ++section) {
            Cache content = contents[section];
            long remainingSizeBytes = content.getSize();
            long chunkOffsetInContent = 0L;

            while (remainingSizeBytes > 0L) {
                int chunkSizeBytes = (int) Math.min(remainingSizeBytes, 1048576L);
                // The prefix array is reused, with only the size bytes rewritten. A section's last
                // chunk may be shorter than 1 MiB.
                writeLittleEndianLength(chunkSizeBytes, chunkContentPrefix);
                for (int i = 0; i < mds.length; ++i) {
                    mds[i].update(chunkContentPrefix);
                }

                try {
                    // The chunk's bytes at chunkOffsetInContent are fed to every digest in mds. A
                    // read failure becomes a DigestException naming chunk and section.
                    content.updateDigests(mds, chunkOffsetInContent, chunkSizeBytes);
                } catch (IOException e) {
                    throw new DigestException("Failed to digest chunk #" + chunkIndex + " of section #" + contentCount, e);
                }

                for (int i = 0; i < digestAlgorithms.length; ++i) {
                    byte[] concatenatedDigests = digestsOfChunks[i];
                    int expectedDigestSizeBytes = getDigestOutputSize(digestAlgorithms[i]);
                    MessageDigest md = mds[i];
                    // chunkIndex is never reset between sections, so slots stay contiguous. With
                    // two chunks in section 0, section 1's first SHA-256 digest lands at offset 5
                    // + 2 * 32 = 69.
                    int actualDigestSizeBytes = md.digest(concatenatedDigests, 5 + chunkIndex * expectedDigestSizeBytes, expectedDigestSizeBytes);
                    if (actualDigestSizeBytes != expectedDigestSizeBytes) {
                        throw new RuntimeException("Unexpected output size of " + md.getAlgorithm() + " digest: " + actualDigestSizeBytes);
                    }
                }

                chunkOffsetInContent += (long) chunkSizeBytes;
                remainingSizeBytes -= (long) chunkSizeBytes;
                ++chunkIndex;
            }

            ++contentCount;
        }

        // The final digests come from fresh MessageDigest instances, one per algorithm, over each
        // joined chunk-digest buffer.
        byte[][] result = new byte[digestAlgorithms.length][];

        for (int i = 0; i < digestAlgorithms.length; ++i) {
            byte[] digestOfChunks = digestsOfChunks[i];
            String jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithms[i]);

            MessageDigest md;
            try {
                md = MessageDigest.getInstance(jcaAlgorithmName);
            } catch (NoSuchAlgorithmException e) {
                Assertions.fail(jcaAlgorithmName.concat(" digest not supported"), e);
                return null;
            }

            result[i] = md.digest(digestOfChunks);
        }

        return result;
    }

    /**
     * Output sizes in bytes for digest IDs 1 and 2. They set the slot width in
     * computeContentDigests and its check against the actual digest length.
     */
    public static int getDigestOutputSize(int digestAlgorithm) {
        switch (digestAlgorithm) {
            case 1:
                return 32;
            case 2:
                return 64;
            default:
                ApiCompatHelper.throwIllegalArgument("Unknown content digest algorthm: " + digestAlgorithm);
                return 0;
        }
    }

    /**
     * Returns a view of the next size bytes and moves source past them. The source keeps its
     * original limit, and the view shares its bytes.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer source, int size) {
        int limit = source.limit();
        int position = source.position();
        int end = position + size;
        // end < position catches a negative size or int overflow. Position 10, size 6 and limit 20
        // pass and give a slice of bytes [10, 16).
        if (end < position || end > limit) {
            throw new BufferUnderflowException();
        }

        ((Buffer) source).limit(end);
        ByteBuffer slice;
        try {
            // slice() starts in big-endian order, so the source's order is copied. Otherwise
            // little-endian fields in the slice would read wrongly.
            slice = source.slice();
            slice.order(source.order());
            ((Buffer) source).position(end);
        } finally {
            ((Buffer) source).limit(limit);
        }

        return slice;
    }

    /**
     * Reads a 4-byte length in the buffer's byte order and slices that many following bytes. Bytes
     * 03 00 00 00 'a' 'b' 'c' give a 3-byte view and move the position by 7. A short buffer or an
     * overlong length goes to throwIOException, and a negative length to throwIllegalArgument.
     */
    public static ByteBuffer readLengthPrefixedBuffer(ByteBuffer in) {
        if (in.remaining() < 4) {
            IoErrors.throwIOException("Remaining buffer too short to contain length of length-prefixed field. Remaining: " + in.remaining());
            return null;
        }
        int len = in.getInt();
        if (len < 0) {
            ApiCompatHelper.throwIllegalArgument("Negative length");
            return null;
        }
        if (len > in.remaining()) {
            IoErrors.throwIOException("Length-prefixed field longer than remaining buffer. Field length: " + len + ", remaining: " + in.remaining());
            return null;
        }
        return sliceBuffer(in, len);
    }

    /**
     * Like readLengthPrefixedBuffer but copies the value into a new array. With fewer than 4 bytes
     * left, getInt throws BufferUnderflowException, which the callers here catch.
     */
    public static byte[] readLengthPrefixedBytes(ByteBuffer in) {
        int len = in.getInt();
        if (len < 0) {
            IoErrors.throwIOException("Negative length");
            return null;
        }
        if (len > in.remaining()) {
            IoErrors.throwIOException("Underflow while reading length-prefixed value. Length: " + len + ", available: " + in.remaining());
            return null;
        }
        byte[] result = new byte[len];
        in.get(result);
        return result;
    }

    /**
     * Keeps attempting the compare-and-set while the field still holds event. Returns true once
     * the swap to channel succeeds, and false as soon as another value is seen.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater reference, Object pool, Object event, Object channel) {
        do {
            if (reference.compareAndSet(pool, event, channel)) {
                return true;
            }
        } while (reference.get(pool) == event || reference.get(pool) == event);

        return false;
    }

    /**
     * Null maps to the shared NullableValue.NULL instance, and any other reference gets a new
     * wrapper.
     */
    public static NullableValue wrapNullable(Object reference) {
        if (reference == null) {
            return NullableValue.NULL;
        }

        return new NullableValue(reference);
    }

    /**
     * Returns Glide's thread-safe factory pool, with threadLimit as the pool size and interceptor
     * creating new instances.
     */
    public static Pools.Pool newTimeoutFuture(int threadLimit, FactoryPools.Factory interceptor) {
        return FactoryPools.threadSafe(threadLimit, interceptor);
    }

    /**
     * A successful status completes the task with servlet. A failed one fails it with
     * ResolvableApiException when the status has a resolution, otherwise with ApiException.
     */
    public static void setStatusResult(Status conversation, Object servlet, TaskCompletionSource future) {
        if (conversation.isSuccess()) {
            future.setResult(servlet);
            return;
        }
        future.setException(conversation.hasResolution() ? new ResolvableApiException(conversation) : new ApiException(conversation));
    }

    /**
     * Decodes a FlatBuffers buffer by hand. The root table's first field is a vector of tables,
     * and each table becomes one ModelState appended to model.entries. Null or empty input returns
     * a new empty ControllerAdapter(23).
     */
    public static ControllerAdapter decodeSnapshot(byte[] plist) {
        if (plist != null && plist.length != 0) {
            ByteBuffer wrapped = ByteBuffer.wrap(plist);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            ByteBuffer data = wrapped.order(order);
            Constants.FLATBUFFERS_24_3_25();
            data.order(order);
            // The first 4 bytes hold the root table's offset relative to the buffer's position.
            int rootOffset = data.getInt(data.position());
            int tablePos = data.position() + rootOffset;
            // A table starts with a signed offset back to its vtable, so the vtable is at the
            // table position minus that value.
            int vtablePos = tablePos - data.getInt(tablePos);
            short vtableSize = data.getShort(vtablePos);
            ControllerAdapter model = new ControllerAdapter(23);
            int index = 0;
            while (true) {
                // Vtable slot 4 is the first field. A vtable of 4 bytes or fewer has no field
                // entries, so the field counts as absent and the count is 0.
                short countField = 4 < vtableSize ? data.getShort(vtablePos + 4) : 0;
                int count;
                if (countField != 0) {
                    int vectorRef = countField + tablePos;
                    // The vector is reached by adding the stored offset to its own location, and
                    // its first 4 bytes hold the element count.
                    count = data.getInt(data.getInt(vectorRef) + vectorRef);
                } else {
                    count = 0;
                }
                if (index >= count) {
                    return model;
                }

                ArrayList entries = (ArrayList) model.entries;
                FlatTable line = new FlatTable();
                short entryField = 4 < vtableSize ? data.getShort(vtablePos + 4) : 0;
                if (entryField != 0) {
                    int vectorRef = entryField + tablePos;
                    // Elements are 4-byte offsets relative to their own location, after the 4-byte
                    // count. Element 2 sits at vector start + 4 + 8.
                    int elementRef = index * 4 + (data.getInt(vectorRef) + vectorRef + 4);
                    line.init(data, data.getInt(elementRef) + elementRef);
                } else {
                    line = null;
                }

                ModelState drawable = new ModelState();
                if (line != null) {
                    int typeField = line.fieldOffset(4);
                    // The int in table slot 4 becomes revision, defaulting to 2 when the field is
                    // absent.
                    drawable.revision = typeField != 0 ? line.buffer.getInt(typeField + line.position) : 2;

                    int primaryHigh = line.fieldOffset(6);
                    int primaryLow = line.fieldOffset(8);
                    // Slots 6 and 8 hold the two halves of requestId. When both are absent or
                    // zero, requestId is left unset instead of becoming an all-zero UUID.
                    if ((primaryHigh != 0 ? line.buffer.getLong(primaryHigh + line.position) : 0L) != 0L
                            || (primaryLow != 0 ? line.buffer.getLong(primaryLow + line.position) : 0L) != 0L) {
                        drawable.requestId = new UUID(primaryHigh != 0 ? line.buffer.getLong(primaryHigh + line.position) : 0L,
                                primaryLow != 0 ? line.buffer.getLong(primaryLow + line.position) : 0L);
                    }

                    int secondaryHigh = line.fieldOffset(10);
                    int secondaryLow = line.fieldOffset(12);
                    if ((secondaryHigh != 0 ? line.buffer.getLong(secondaryHigh + line.position) : 0L) != 0L
                            || (secondaryLow != 0 ? line.buffer.getLong(secondaryLow + line.position) : 0L) != 0L) {
                        drawable.parentId = new UUID(secondaryHigh != 0 ? line.buffer.getLong(secondaryHigh + line.position) : 0L,
                                secondaryLow != 0 ? line.buffer.getLong(secondaryLow + line.position) : 0L);
                    }

                    // Slot 14 is a string field. It becomes title, or null when absent.
                    int nameField = line.fieldOffset(14);
                    drawable.title = nameField != 0 ? line.readString(nameField + line.position) : null;

                    int valuesField = line.fieldOffset(16);
                    // Slot 16 is a vector of string offsets read into a HashSet, so repeated
                    // strings collapse into one entry.
                    HashSet values = new HashSet<>(valuesField != 0 ? line.vectorLength(valuesField) : 0);
                    for (int i = 0; i < (valuesField != 0 ? line.vectorLength(valuesField) : 0); i++) {
                        values.add(valuesField != 0 ? line.readString(i * 4 + line.vector(valuesField)) : null);
                    }
                    drawable.tags = values;
                }
                entries.add(drawable);
                index++;
            }
        }
        return new ControllerAdapter(23);
    }

    /**
     * Builds a FlatBuffers table whose only field, slot 0, is a vector of the set's strings, and
     * returns just the finished bytes. A null or empty set gives an empty vector.
     */
    public static byte[] encodeStringSet(Set set) {
        FlatBufferBuilder builder = new FlatBufferBuilder(128);
        int[] offsets;
        // Strings are created before startVector because FlatBuffers cannot build one object while
        // a vector is open. A null element is stored as an empty string.
        if (set != null && !set.isEmpty()) {
            offsets = new int[set.size()];
            int index = 0;
            for (String value : (Set<String>) set) {
                int next = index + 1;
                if (value == null) {
                    value = "";
                }
                offsets[index] = builder.createString(value);
                index = next;
            }
        } else {
            offsets = new int[0];
        }
        builder.startVector(4, offsets.length, 4);
        // The builder writes back to front, so offsets are added in reverse and the vector reads
        // in the set's iteration order.
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        int vector = builder.endVector();
        builder.startTable(1);
        builder.addOffset(0, vector, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    /**
     * Shifts codes 0-4 to 1-5, and every other code, negatives included, to 0.
     */
    public static int mapSignatureCode(int code) {
        switch (code) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            default: return 0;
        }
    }

    /**
     * Units up to SECONDS are converted straight to nanoseconds, since an int count of seconds
     * cannot leave the finite range. Larger units go through saturatedToNanos.
     */
    public static final long toDuration(int duration, DurationUnit u) {
        return u.compareTo(DurationUnit.SECONDS) <= 0 ? toFiniteEncoded(TimeUnit.NANOSECONDS.convert(duration, DurationUnitKt.toTimeUnit(u))) : saturatedToNanos(duration, u);
    }

    /**
     * Values whose nanosecond form stays within the bound are stored as nanoseconds with a 0 low
     * bit. Others are converted to milliseconds, clamped, and stored with a 1 low bit. 5 minutes
     * gives 300000000000 ns, encoded as 600000000000.
     */
    public static final long saturatedToNanos(long value, DurationUnit unit) {
        TimeUnit source = DurationUnitKt.toTimeUnit(unit);
        TimeUnit target = TimeUnit.NANOSECONDS;
        // The nanosecond bound is converted into the source unit, so the range check happens
        // before any conversion that could overflow.
        long maxNanos = source.convert(4611686018426999999L, target);

        return -maxNanos <= value && value <= maxNanos
                ? toFiniteEncoded(target.convert(value, source))
                : toOverflowEncoded(RangesKt.coerceIn(TimeUnit.MILLISECONDS.convert(value, source), -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Shifts left and sets the low bit to mark a millisecond value: 3 becomes 7.
     */
    public static final long toOverflowEncoded(long value) {
        return (value << 1) + 1L;
    }

    /**
     * Shifts left with a 0 low bit to mark a nanosecond value: 3 becomes 6.
     */
    public static final long toFiniteEncoded(long value) {
        return value << 1;
    }

    public static okhttp3.MediaType parseMediaType(String toMediaType) {
        // Throws IllegalArgumentException when there is no type/subtype or a parameter is malformed.
        return okhttp3.MediaType.get(toMediaType);
    }

    /**
     * Accepts only characters from '!' to '~', so spaces, control characters and non-ASCII are
     * rejected. The message shows the char in two-digit hex and its index: a space at index 3
     * gives 0x20 at 3. An empty name goes to throwIllegalArgument.
     */
    public static final void checkHeaderName(String name) {
        // getClass() on a null name throws NullPointerException, giving an early null check.
        name.getClass();

        if (name.length() > 0) {
            int length = name.length();
            int index = 0;

            while (index < length) {
                char it = name.charAt(index);
                if ('!' <= it && it < '\u007f') {
                    ++index;
                    continue;
                }

                CharsKt.checkRadix(16);
                String hex = Integer.toString(it, 16);
                hex.getClass();

                // Codes below 0x10 get a leading zero, so a tab prints as 0x09.
                String paddedHex = hex.length() < 2 ? "0".concat(hex) : hex;
                String message = "Unexpected char 0x" + paddedHex + " at " + index + " in header name: " + name;
                throw new IllegalArgumentException(message);
            }
            return;
        }

        ApiCompatHelper.throwIllegalArgument("name is empty");
    }

    /** Authorization, cookie and proxy-authorization headers, whose values are kept out of messages. */
    public static boolean isSensitiveHeader(String name) {
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("Cookie")
                || name.equalsIgnoreCase("Proxy-Authorization") || name.equalsIgnoreCase("Set-Cookie");
    }

    /**
     * Rejects any char outside ' ' to '~' except tab. An empty value passes, and null name or
     * value fail at the getClass() checks.
     */
    public static final void checkHeaderValue(String value, String name) {
        value.getClass();
        name.getClass();

        int length = value.length();
        for (int index = 0; index < length; index++) {
            char it = value.charAt(index);
            if (it != '\t' && (' ' > it || it >= '\u007f')) {
                CharsKt.checkRadix(16);
                String hex = Integer.toString(it, 16);
                hex.getClass();

                String paddedHex = hex.length() < 2 ? "0".concat(hex) : hex;
                // The value is left out of the message when isSensitiveHeader(name) is true.
                String message = "Unexpected char 0x" + paddedHex + " at " + index + " in " + name + " value" + (isSensitiveHeader(name) ? "" : ": ".concat(value));
                throw new IllegalArgumentException(message);
            }
        }
    }

    /**
     * The same CallableFuture is both the Runnable handed to the executor and the handle returned.
     */
    public static CallableFuture submitCallable(Callable callable, Executor executor) {
        CallableFuture future = new CallableFuture(callable);
        executor.execute(future);
        return future;
    }

    public static CallableFuture runAsync(AsyncCallable callable, Executor executor) {
        CallableFuture future = new CallableFuture();
        // The delegate is set before execute, so it is in place whenever the executor runs the
        // future, even at once on the calling thread.
        future.delegate = new AsyncFutureTask(future, callable);
        executor.execute(future);
        return future;
    }

    /**
     * Waits without being interrupted. An Error cause is rethrown wrapped in
     * UncheckedExecutionError, and any other cause in ExecutionFailure.
     */
    public static Object getUnchecked(PendingTask previousDelayProbe) {
        try {
            return FutureUtils.getUninterruptibly(previousDelayProbe);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw new UncheckedExecutionError((Error) e.getCause());
            }
            throw new ExecutionFailure(14, e.getCause());
        }
    }

    /**
     * The future must already be done. Otherwise throwIllegalState is called with the future in
     * its message, and no waiting happens.
     */
    public static Object getDoneFuture(Future future) throws ExecutionException {
        if (future.isDone()) {
            return FutureUtils.getUninterruptibly(future);
        }
        ApiCompatHelper.throwIllegalState(MiscHelpers.lenientFormat("Future was expected to be done: %s", future));
        return null;
    }

    /**
     * Names and values share one flat list, alternating name then value. The value is trimmed but
     * the name is not, so ("Accept", " text ") appends "Accept" and "text".
     */
    public static final void addHeaderPair(ActionHandler header, String name, String value) {
        header.getClass();
        name.getClass();
        value.getClass();
        ArrayList namesAndValues = (ArrayList) header.namesAndValues;
        namesAndValues.add(name);
        namesAndValues.add(StringsKt.trim((CharSequence) value).toString());
    }

    /**
     * The callback is wrapped in a CallbackTask listening on the future and runs on the given
     * executor once the future completes.
     */
    public static void addFutureCallback(ListenableFuture calendar, ResultCallback listener, Executor allocatedThreads) {
        calendar.addListener(new CallbackTask(0, calendar, listener), allocatedThreads);
    }

    /**
     * The returned object is also the listener on value, so it runs when value completes. The
     * executor is passed to rejectionPropagatingExecutor together with that object.
     */
    public static TransformingFuture transformFuture(ListenableFuture value, Class errorClass, ExceptionFunction callable, Executor executor) {
        TransformingFuture future = new TransformingFuture(value, errorClass, callable);
        value.addListener(future, PrefsProvider.rejectionPropagatingExecutor(executor, future));
        return future;
    }

    /**
     * Same wiring as transformFuture: the mapper listens on value and is returned.
     */
    public static FutureMapper transformFutureOnceWith(ListenableFuture value, MappingFunction callable, Executor executor) {
        FutureMapper mapper = new FutureMapper(value, callable);
        value.addListener(mapper, PrefsProvider.rejectionPropagatingExecutor(executor, mapper));
        return mapper;
    }

    /**
     * Same wiring again, with a FutureResult callback.
     */
    public static FutureResultTransform transformFutureOnce(ListenableFuture value, FutureResult callable, Executor executor) {
        FutureResultTransform transform = new FutureResultTransform(value, callable);
        value.addListener(transform, PrefsProvider.rejectionPropagatingExecutor(executor, transform));
        return transform;
    }

    /**
     * An already-done future is returned unchanged, and nothing is scheduled for it.
     */
    public static ListenableFuture withTimeout(ListenableFuture taskRunner, long time, TimeUnit unit, ScheduledExecutorService sched) {
        if (taskRunner.isDone()) {
            return taskRunner;
        }

        // The delegate and the runnable's back reference are set before scheduling, so a timer
        // that fires at once still sees both.
        TimeoutFuture timeoutFuture = new TimeoutFuture();
        timeoutFuture.delegate = taskRunner;
        TimeoutRunnable runnable = new TimeoutRunnable();
        runnable.timeoutFuture = timeoutFuture;
        timeoutFuture.timer = sched.schedule(runnable, time, unit);
        // The same runnable also listens on the input through the inline executor, so it runs on
        // the completing thread as well as from the timer.
        taskRunner.addListener(runnable, InlineExecutor.INSTANCE);
        return timeoutFuture;
    }

    /**
     * Same listener wiring as transformFuture, with an error class and FutureResult callback.
     */
    public static AsyncFunctionFuture catchFuture(ListenableFuture value, Class errorClass, FutureResult callable, Executor executor) {
        AsyncFunctionFuture future = new AsyncFunctionFuture(value, errorClass, callable);
        value.addListener(future, PrefsProvider.rejectionPropagatingExecutor(executor, future));
        return future;
    }

    /**
     * Null is rejected at once through getClass(). The result is a future already failed with t.
     */
    public static FailedFutureResult createFailedResult(Throwable t) {
        t.getClass();
        FailedFutureResult result = new FailedFutureResult();
        result.setException(t);
        return result;
    }

    /**
     * Runs only when secondaryPaletteView is set. Over 100 ms it undoes paletteView's scale and
     * rotation and moves its centre to paletteBounds' centre. The AnimatorEndListener receives
     * runnable.
     */
    public static void animatePopupOut(Runnable runnable) {
        if (ApkSigningUtils.secondaryPaletteView != null) {
            float scaleAmount = ApkSigningUtils.paletteView.getScaleAmount();
            ViewPropertyAnimator animator = ApkSigningUtils.paletteView.animate();
            animator.setDuration(100L);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            // Scaling by the inverse of the scale amount: an amount of 2 gives 0.5.
            float scale = 1.0F / scaleAmount;
            animator.scaleX(scale).scaleY(scale);
            animator.rotation(0.0F);
            // Translation is the target centre minus half the view size. A bounds centre x of 300
            // with width 200 gives translationX 200.
            animator.translationX(ApkSigningUtils.paletteBounds.centerX() - ApkSigningUtils.paletteView.getWidth() / 2.0F)
                    .translationY(ApkSigningUtils.paletteBounds.centerY() - ApkSigningUtils.paletteView.getHeight() / 2.0F);
            animator.translationZ(0.0F);
            animator.setListener(new AnimatorEndListener(4, runnable));
            animator.start();
        }
    }

    /**
     * Only when a connection exists and no hint text is set does it walk up from source's parent,
     * stopping at the first parent that is not a View.
     */
    public static void ensureEditorParent(EditorInfo info, InputConnection inConnection, TextView source) {
        if (inConnection != null && info.hintText == null) {
            ViewParent parent = source.getParent();

            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Counts the bytes text takes in UTF-8 without encoding it. It starts from one byte per char
     * and adds one for chars from 0x80 and two for chars from 0x800. A surrogate pair counts 4
     * bytes in total.
     */
    public static int encodedUtf8Length(String text) {
        int length = text.length();
        int extraBytes = 0;
        int index;
        // Skips the ASCII prefix, which needs no adjustment to the starting count.
        for (index = 0; index < length && text.charAt(index) < '\u0080'; index++) {
        }
        int utf8Length = length;
        while (index < length) {
            char c = text.charAt(index);
            if (c < '\u0800') {
                // (127 - c) >>> 31 is 1 exactly when c is above 127. For 'é' (233), 127 - 233 is
                // negative, the shifted sign bit adds 1, and the char counts 2 bytes.
                utf8Length += 127 - c >>> 31;
                index++;
                continue;
            }
            // Once a char of 0x800 or more appears, the rest of the string goes through this inner
            // loop, which handles 3-byte chars and surrogates. The outer loop then exits by break.
            try {
                int textLength = text.length();
                for (; index < textLength; index++) {
                    char current = text.charAt(index);
                    if (current < '\u0800') {
                        extraBytes += 127 - current >>> 31;
                    } else {
                        extraBytes += 2;
                        // codePointAt returns a code point of 65536 or more only for a valid
                        // high-low pair. Any lone surrogate stays below that and raises the
                        // exception. A valid pair skips its low half.
                        if (current >= '\ud800' && current <= '\udfff') {
                            if (Character.codePointAt(text, index) < 65536) {
                                throw new UnpairedSurrogateException("Unpaired surrogate at index " + index + " of " + textLength);
                            }
                            index++;
                        }
                    }
                }
            } catch (UnpairedSurrogateException e) {
                return text.getBytes(StandardCharsets.UTF_8).length;
            }
            utf8Length += extraBytes;
            break;
        }
        // A total that wrapped past Integer.MAX_VALUE comes out below length. The message adds
        // 2^32 to show the real count.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    /**
     * Looks for the generated loader class through this class's loader. If it is absent, the
     * service list built below starts empty and the method returns null. One entry is returned as
     * is, and several are merged through a reflective call to combine.
     */
    public static ProtoExtensionRegistry loadExtensionRegistry() {
        ClassLoader classLoader = ApkSigningUtils.class.getClassLoader();
        boolean equals = ProtoExtensionRegistry.class.equals(ProtoExtensionRegistry.class);
        if (equals) {
            Class loaderClass = null;
            try {
                // initialize=true runs the class's static initialisation on load.
                // ClassNotFoundException is expected when the class is absent.
                loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true,
                        classLoader);
            } catch (ClassNotFoundException e) {
                // no generated loader present; fall back to the service list
            }
            if (loaderClass != null) {
                try {
                    if (loaderClass.getConstructor(null).newInstance(null) != null) {
                        throw new ClassCastException();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                throw new NullPointerException();
            }
        }

        Iterator iterator;
        try {
            // The iterator walks a zero-length array, so the loop body below never runs.
            iterator = Arrays.asList(new ApkSigningUtils[0]).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError e) {
                Logger.getLogger(ProtoExtensionLoader.class.getName())
                        .logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load",
                                "Unable to load ".concat(ProtoExtensionRegistry.class.getSimpleName()), e);
                continue;
            }
            throw new NullPointerException();
        }
        if (list.size() == 1) {
            return (ProtoExtensionRegistry) list.get(0);
        }
        if (list.size() == 0) {
            return null;
        }
        try {
            Class[] parameterTypes = {Collection.class};
            return (ProtoExtensionRegistry) ProtoExtensionRegistry.class.getMethod("combine", parameterTypes).invoke(null, list);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, and the call site infers RuntimeException for T, so
        // checked throwables pass without being declared. The RuntimeException return type lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
