/*
 * Moves outlines to and from a flat encoding that native routines use to split data into path
 * items, test intersection and containment, and merge outlines with a boolean operation. The
 * encoding has a byte stream of commands and a stream of doubles. encodePath writes one outline as
 * a fill-type marker (9 or 10), then move (0), line (1), quad (2), cubic (3) and close (5)
 * commands. Callers put a 6 before each outline and an 8 after the last one. On the way back, the
 * decoders walk the returned command array and take coordinates from the point array in pairs
 * through one shared cursor.
 */
package com.obritra.graphics;

import androidx.annotation.NonNull;

import buffers.BufferWriter;

import data.BufferPair;

import geometry.Bounds;

import items.PathItem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import shape.Contour;
import shape.CubicSegment;
import shape.LineSegment;
import shape.Outline;
import shape.QuadSegment;
import shape.Segment;

public abstract class PathUtils {
    /**
     * Single shared instance that encodePath overwrites for every contour, so after a call it
     * holds the bounds of the last contour it visited.
     */
    public static final Bounds scratchRect = new Bounds();

    private static native PathData nativeBuildItems(@NonNull Buffer pathsCmd, @NonNull Buffer pathsData);

    @NonNull
    public static ArrayList<PathItem> buildItems(@NonNull BufferPair input) {
        // The casts require both halves of the pair to be BufferWriters backed by ByteBuffers.
        // rewind sets the position to 0, so each buffer is passed from its start rather than from
        // where writing stopped.
        final ByteBuffer cmdBuffer = (ByteBuffer) ((BufferWriter) input.commands).buffer;
        cmdBuffer.rewind();
        final ByteBuffer pointsBuffer = (ByteBuffer) ((BufferWriter) input.points).buffer;
        pointsBuffer.rewind();

        final PathData result = nativeBuildItems(cmdBuffer, pointsBuffer);

        final ArrayList<PathItem> out = new ArrayList<>();
        final double[] resPoints = result.points;
        // Stays null until a command 7 arrives, and move, line, curve and close commands seen
        // before then are ignored. Each 7 starts a new item, and the drawing commands that follow
        // are added to that item.
        PathItem pathItem = null;
        // Cursor into resPoints. Java evaluates arguments left to right, so each resPoints[pi++]
        // pair is read as x and then y, and a point uses two slots.
        int pi = 0;
        for (byte cmd : result.commands) {
            switch (cmd) {
                case 0: // move to
                    if (pathItem != null) {
                        pathItem.outline.moveTo(resPoints[pi++], resPoints[pi++]);
                    }
                    break;
                case 1: // line to
                    if (pathItem != null) {
                        pathItem.outline.lineTo(resPoints[pi++], resPoints[pi++]);
                    }
                    break;
                case 2: // quadratic curve
                    if (pathItem != null) {
                        // Reads the control point and then the end point, which is four doubles,
                        // so pi goes from n to n+4.
                        pathItem.outline.quadTo(
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++]);
                    }
                    break;
                case 3: // cubic curve
                    if (pathItem != null) {
                        // Reads two control points and the end point, which is six doubles.
                        pathItem.outline.cubicTo(
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++]);
                    }
                    break;
                case 5: // close contour
                    if (pathItem != null) {
                        pathItem.outline.close();
                    }
                    break;
                case 7: // start a new item
                    pathItem = new PathItem();
                    pathItem.outline = new Outline();
                    out.add(pathItem);
                    break;
                // Returns early. Commands after the 8, and any point data not yet read, are not
                // looked at.
                case 8: // end of data
                    return out;
            }
        }
        // Reached only when the commands contain no 8. Commands that no case handles fall through
        // without moving pi.
        return out;
    }

    private static native boolean nativePathsIntersect(boolean flatten, @NonNull Buffer pathsCmd, @NonNull Buffer pathsData);

    /**
     * Writes a first and b second, each with its own 6 marker, then ends the stream with 8. The
     * flag passed as true is the first argument of the native check.
     */
    public static boolean intersects(@NonNull Outline a, @NonNull Outline b) {
        final BufferWriter cmdWriter = new BufferWriter(2);
        final BufferWriter ptsWriter = new BufferWriter(16);
        cmdWriter.put((byte) 6);
        encodePath(a, cmdWriter, ptsWriter);
        cmdWriter.put((byte) 6);
        encodePath(b, cmdWriter, ptsWriter);
        cmdWriter.put((byte) 8);

        final ByteBuffer cmdBuffer = (ByteBuffer) cmdWriter.buffer;
        cmdBuffer.rewind();

        final ByteBuffer ptsBuffer = (ByteBuffer) ptsWriter.buffer;
        ptsBuffer.rewind();
        return nativePathsIntersect(true, cmdBuffer, ptsBuffer);
    }

    private static native boolean nativeCheckShapeContainsPath(@NonNull Buffer pathsCmd, @NonNull Buffer pathsData);

    public static boolean containsPath(@NonNull Outline o, Outline p) {
        // only ask the native side when the bounds overlap and p does not stick out of o by more than half its size
        if (!(p.bounds.left > o.bounds.right) && !(p.bounds.right < o.bounds.left) &&
                !(p.bounds.top > o.bounds.bottom) && !(p.bounds.bottom < o.bounds.top) &&
                !(p.bounds.left > o.bounds.left &&
                        o.bounds.right - p.bounds.left < p.bounds.width() / 2.0) &&
                !(p.bounds.top > o.bounds.top &&
                        o.bounds.bottom - p.bounds.top < p.bounds.height() / 2.0) &&
                !(p.bounds.right < o.bounds.right &&
                        p.bounds.right - o.bounds.left < p.bounds.width() / 2.0) &&
                !(p.bounds.bottom < o.bounds.bottom &&
                        p.bounds.bottom - o.bounds.top < p.bounds.height() / 2.0)) {
            final BufferWriter cmdWriter = new BufferWriter(2);
            final BufferWriter ptsWriter = new BufferWriter(16);
            cmdWriter.put((byte) 6);
            // o must be written before p. The two outlines play different roles in the native
            // containment test, so their order matters.
            encodePath(o, cmdWriter, ptsWriter);
            cmdWriter.put((byte) 6);
            encodePath(p, cmdWriter, ptsWriter);
            cmdWriter.put((byte) 8);

            final ByteBuffer cmdBuffer = (ByteBuffer) cmdWriter.buffer;
            cmdBuffer.rewind();

            final ByteBuffer ptsBuffer = (ByteBuffer) ptsWriter.buffer;
            ptsBuffer.rewind();
            return nativeCheckShapeContainsPath(cmdBuffer, ptsBuffer);
        }
        // Bounds that do not overlap, or that stick out too far, give false at once.
        return false;
    }

    private static native PathData nativeMergePaths(@NonNull Buffer pathsCmd, @NonNull Buffer pathsData, byte operation);

    @NonNull
    public static Outline combinePaths(@NonNull List<Outline> paths, byte operation) {
        // operation 6 only gathers all contours into one outline
        if (operation == 6) {
            Outline out = new Outline();
            // Operation 6 skips the empty and single-path shortcuts and the native call. Its fill
            // type is always 0, whatever the inputs carry.
            out.fillType = 0;
            for (Outline path : paths) {
                out.addContours(path.contours);
            }
            return out;
        }

        if (paths.isEmpty()) {
            return new Outline();
        }
        if (paths.size() == 1) {
            // Returns the caller's own instance, not a copy, unlike the two-path shortcuts below.
            return paths.get(0);
        }

        // shortcuts for two paths when one is empty or they do not overlap
        if (paths.size() == 2) {
            final Outline a = paths.get(0);
            final Outline b = paths.get(1);
            // Used only when both inputs have contours. An operation outside 0 to 3 skips every
            // shortcut and goes on to the native merge.
            final boolean intersects = a.bounds.intersects(b.bounds);
            // With one input empty, operations 0 and 3 copy the other outline and 2 gives an empty
            // one; 1 gives an empty one when a is empty and a copy of a when b is empty.
            if (a.contours.isEmpty()) {
                if (operation == 0) {
                    return new Outline(b);
                }
                if (operation == 2) {
                    return new Outline();
                }
                if (operation == 1) {
                    return new Outline();
                }
                if (operation == 3) {
                    return new Outline(b);
                }
            } else if (b.contours.isEmpty()) {
                if (operation == 0) {
                    return new Outline(a);
                }
                if (operation == 2) {
                    return new Outline();
                }
                if (operation == 1) {
                    return new Outline(a);
                }
                if (operation == 3) {
                    return new Outline(a);
                }
            } else if (!intersects) {
                // Because the bounds do not overlap, operations 0 and 3 both reduce to putting all
                // contours of a and b together. The copy of a keeps a's fill type.
                if (operation == 0 || operation == 3) {
                    Outline out = new Outline(a);
                    out.addContours(b.contours);
                    return out;
                } else if (operation == 1) {
                    return new Outline(a);
                } else if (operation == 2) {
                    return new Outline();
                }
            }
        }

        final BufferWriter cmdWriter = new BufferWriter(2);
        final BufferWriter ptsWriter = new BufferWriter(16);
        // Paths are written in list order with a 6 before each. The operation is applied to them
        // in that order, which matters for non-symmetric operations such as 1.
        for (Outline path : paths) {
            cmdWriter.put((byte) 6);
            encodePath(path, cmdWriter, ptsWriter);
        }
        cmdWriter.put((byte) 8);

        final ByteBuffer cmdBuffer = (ByteBuffer) cmdWriter.buffer;
        cmdBuffer.rewind();

        final ByteBuffer ptsBuffer = (ByteBuffer) ptsWriter.buffer;
        ptsBuffer.rewind();
        final PathData result = nativeMergePaths(cmdBuffer, ptsBuffer, operation);

        final Outline out = new Outline();
        // The result takes its fill type from the first input, whatever the operation is.
        out.fillType = paths.get(0).fillType;
        // A null native result gives an empty outline that still carries that fill type.
        if (result != null) {
            final byte[] resCmds = result.commands;
            final double[] resPoints = result.points;
            int pi = 0;
            // Decodes like buildItems, except that there is no 7. Every drawing command goes into
            // the single output outline.
            for (byte nc : resCmds) {
                switch (nc) {
                    case 0: // move to
                        out.moveTo(resPoints[pi++], resPoints[pi++]);
                        break;
                    case 1: // line to
                        out.lineTo(resPoints[pi++], resPoints[pi++]);
                        break;
                    case 2: // quadratic curve
                        out.quadTo(
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++]);
                        break;
                    case 3: // cubic curve
                        out.cubicTo(
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++],
                                resPoints[pi++], resPoints[pi++]);
                        break;
                    case 5: // close contour
                        out.close();
                        break;
                    case 8: // end of data
                        return out;
                }
            }
        }
        return out;
    }

    public static void encodePath(
            @NonNull Outline graphic,
            @NonNull BufferWriter cmdWriter, @NonNull BufferWriter ptsWriter) {
        // fill type marker
        cmdWriter.put(graphic.fillType == 1 ? (byte) 9 : (byte) 10);
        for (Contour contour : graphic.contours) {
            // Writes into the shared scratchRect and replaces whatever bounds it held before.
            contour.computeBounds(scratchRect, false);
            // skip contours whose bounds are not finite
            if (!scratchRect.isExact && (
                    Double.isInfinite(scratchRect.left) || Double.isNaN(scratchRect.left) ||
                            Double.isInfinite(scratchRect.top) || Double.isNaN(scratchRect.top) ||
                            Double.isInfinite(scratchRect.right) || Double.isNaN(scratchRect.right) ||
                            Double.isInfinite(scratchRect.bottom) || Double.isNaN(scratchRect.bottom))) {
                continue;
            }

            // An empty contour gives a lone move to its start point. No close is written for it.
            if (contour.isEmpty()) {
                cmdWriter.put((byte) 0);
                ptsWriter.putDouble(contour.startX());
                ptsWriter.putDouble(contour.startY());
            } else {
                // Only the first segment writes its start point, as a move. Every later segment
                // writes its points from index 1 on, so its start is taken to be the end of the
                // one before it.
                boolean m = false;
                for (Segment segment : contour) {
                    if (!m) {
                        cmdWriter.put((byte) 0);
                        ptsWriter.putDouble(segment.x(0));
                        ptsWriter.putDouble(segment.y(0));
                        m = true;
                    }
                    // A segment of any other type writes no command and no points.
                    if (segment instanceof LineSegment) {
                        cmdWriter.put((byte) 1);
                        ptsWriter.putDouble(segment.x(1));
                        ptsWriter.putDouble(segment.y(1));
                    } else if (segment instanceof QuadSegment) {
                        cmdWriter.put((byte) 2);
                        ptsWriter.putDouble(segment.x(1));
                        ptsWriter.putDouble(segment.y(1));
                        ptsWriter.putDouble(segment.x(2));
                        ptsWriter.putDouble(segment.y(2));
                    } else if (segment instanceof CubicSegment) {
                        cmdWriter.put((byte) 3);
                        ptsWriter.putDouble(segment.x(1));
                        ptsWriter.putDouble(segment.y(1));
                        ptsWriter.putDouble(segment.x(2));
                        ptsWriter.putDouble(segment.y(2));
                        ptsWriter.putDouble(segment.x(3));
                        ptsWriter.putDouble(segment.y(3));
                    }
                }
                // Close goes after all of the contour's segments, so the native side sees it only
                // as the last command of that contour.
                if (contour.isClosed()) {
                    cmdWriter.put((byte) 5);
                }
            }
        }
    }
}
