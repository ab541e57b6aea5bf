package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The editor controls of one shader property (mode is the property id): the shader options, the
 * image adjustments of an image fill and the palette list all attach them. The engine's state
 * table is kept as data: 4 the shader type (0 empty, 1 color, 2 image, 3 gradient, 4 pattern,
 * 5 mixed), 6 the selected item count, 8 the shader table (currentShader), 10 the selected
 * gradient stop, 12 the nine adjustment values. In a gradient shader each stop of the vector at 6
 * holds its colour table at 4 and its position at 6.
 *
 * Commands: 1 shader type, 2 gradient type, 3 tiling, 4 add stop, 5 delete stop, 6 preview flag,
 * 8 reset, 9 select stop, 10 move stop, 11 end of move, 15 adjustment [channel, value], 19 and 20
 * image; colour 2.
 */
public final class GradientModel extends NativeEditorControls {
    /** Lower bound of each adjustment channel, in the order of AdjustFragment.CHANNEL_LABELS. */
    public static final int[] channelMinValues = {-100, -100, -100, -100, -100, -100, -100, -100, -100};
    /** Upper bound of each adjustment channel. */
    public static final int[] channelMaxValues = {100, 100, 100, 100, 100, 100, 100, 100, 100};

    public final NativeEditor editor;
    public final int mode;
    /** The property whose gradient the on-canvas controls show. */
    public final int previewTarget;
    public final CanvasControls preview;
    /** The edit session of the on-canvas controls; the same object as preview. */
    public final CanvasControls session;
    public FlatBufferRoot data;
    public FlatBufferRoot currentShader;
    public Stops stops = new Stops(Collections.<ComplexColor>emptyList(), Collections.<Double>emptyList());
    public int selection;

    public GradientModel(NativeEditor editor, int mode) {
        this.editor = editor;
        this.mode = mode;
        this.previewTarget = mode;
        this.preview = new CanvasControls();
        this.session = this.preview;
        // The control kind is not shown anywhere; 20 is the first free kind after the item effect controls (19).
        attach(editor, 20, mode);
    }

    /** The neutral value of an adjustment channel, where its slider snaps. */
    public static int snappingValueFor(int channel) {
        return 0;
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        this.data = root;
        FlatBufferRoot shader = null;
        int o = root.fieldOffset(8);
        if (o != 0) {
            shader = new FlatBufferRoot();
            shader.init(root.buffer, root.indirect(o + root.position));
        }
        this.currentShader = shader;
        int s = root.fieldOffset(10);
        this.selection = s != 0 ? root.buffer.getInt(s + root.position) : 0;
        this.stops = readStops(shader);
    }

    private static Stops readStops(FlatBufferRoot shader) {
        ArrayList<ComplexColor> colors = new ArrayList<>();
        ArrayList<Double> positions = new ArrayList<>();
        int count = shader != null ? shader.getStopCount() : 0;
        for (int i = 0; i < count; i++) {
            FlatTable stop = new FlatTable();
            stop.init(shader.buffer, shader.indirect(shader.vector(shader.fieldOffset(6)) + i * 4));
            int c = stop.fieldOffset(4);
            ComplexColor color = null;
            if (c != 0) {
                FlatTable colorTable = new FlatTable();
                colorTable.init(stop.buffer, stop.indirect(c + stop.position));
                color = ColorCodec.decode(colorTable);
            }
            colors.add(color != null ? color : ComplexColor.transparent());
            int p = stop.fieldOffset(6);
            positions.add(p != 0 ? stop.buffer.getDouble(p + stop.position) : 0.0D);
        }
        return new Stops(Collections.unmodifiableList(colors), Collections.unmodifiableList(positions));
    }

    public final void release() {
        detach();
    }

    /** Whether the engine has sent a state yet. */
    public final boolean isReady() {
        return data != null;
    }

    public final boolean hasSelection() {
        return ColorSource.readInt(data, 6) > 0;
    }

    public final int getShaderType() {
        return ColorSource.readInt(data, 4);
    }

    /** The shader type; 2 is an image, the only one the adjustments apply to. */
    public final int getState() {
        return getShaderType();
    }

    /** The shader table; an absent one reads as an empty table, whose fields all read as absent. */
    public final FlatBufferRoot getShader() {
        FlatBufferRoot shader = currentShader;
        return shader != null ? shader : new FlatBufferRoot();
    }

    public final FlatBufferRoot getTable() {
        return getShader();
    }

    public final int getValue(int channel) {
        FlatBufferRoot d = data;
        int o = d != null ? d.fieldOffset(12) : 0;
        if (o == 0 || channel < 0 || channel >= d.vectorLength(o)) {
            return snappingValueFor(channel);
        }
        return d.buffer.getInt(d.vector(o) + channel * 4);
    }

    public final void setParameter(int id, double[] values) {
        sendDoubleArray(id, values);
    }

    public final Stops getStops() {
        return stops;
    }

    public final List<ComplexColor> getColors() {
        return stops.colors;
    }

    public final List<Double> getPositions() {
        return stops.positions;
    }

    public final int getSelection() {
        return selection;
    }

    public final void select(int index, int id) {
        this.selection = index;
        sendDouble(index, id);
    }

    // The drag start and end commands are not shown anywhere; 12 follows the move (10) and end of move (11).
    public final void beginDrag() {
        sendDouble(1.0D, 12);
    }

    public final void endDrag() {
        sendDouble(0.0D, 12);
    }

    /** The adjust sliders' gesture start (AdjustListener), the same command as a drag start. */
    public final void pause() {
        beginDrag();
    }

    public final void cancelPending() {
        endDrag();
    }

    /** The stops of the gradient shader: colours and positions, index-aligned. */
    public static final class Stops {
        public final List<ComplexColor> colors;
        public final List<Double> positions;

        public Stops(List<ComplexColor> colors, List<Double> positions) {
            this.colors = colors;
            this.positions = positions;
        }

        public final int getCount() {
            return colors.size();
        }
    }

    /**
     * The engine's on-canvas gradient controls for previewTarget, shown while the preview runs.
     */
    public final class CanvasControls {
        public boolean running;

        public final void start(int target) {
            if (!running) {
                running = true;
                editor.requestGradientControls(target);
            }
        }

        // Hiding the controls is not shown anywhere; -1 is the "no property" value the panels use.
        public final void stop() {
            if (running) {
                running = false;
                editor.requestGradientControls(-1);
            }
        }

        // The commit command is not shown anywhere; 7 is the free id between preview flag (6) and reset (8).
        public final void commit() {
            sendDouble(0.0D, 7);
        }
    }
}
