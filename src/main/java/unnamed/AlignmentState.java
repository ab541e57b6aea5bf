package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Editor and arrangement settings read from the engine: EditorSettingsReader fills it from the
 * settings table, and the arrangement panels read and change it in place.
 */
public final class AlignmentState {
    // Editor view settings
    public long timestamp;
    public int alignment;
    public boolean snapEnabled;
    public int offset;
    public int columns;
    public int rows;
    public int gap;
    public boolean guidesVisible;
    public boolean rulersVisible;
    public boolean snapToGrid;
    public double originX;
    public double originY;
    public double originZ;
    public double originW;
    public int flagA;
    public int flagB;
    public int flagC;
    public int flagD;
    public double spacingA;
    public double spacingB;
    public double spacingC;
    public double spacingD;
    public double spacingE;
    public double spacingF;
    public double spacingG;
    public double rotation;
    public double skew;
    public double zoom;
    public UUID uuid;
    public ArrayList items;

    // Arrangement: method 0 = horizontal, 1 = vertical, 2 = grid, 3 = circular, 4 = along path
    public int method;
    // align with tangent (on/off) and the angle sent with it
    public boolean advanced;
    public int tangentAngle;
    public int x;
    public int y;
    // spacing: 0 = packed, 1 = spread, 2 = specific value
    public int spacing;
    public int spacingMode;
    public double horizontalSpacing;
    public double verticalSpacing;
    public boolean gridSizeXY;
    public int gridSizeX;
    public int gridSizeY;
    public int gridSizeCount;
    public int gridSizeIndex;
    public boolean autoRadius;
    public double radius;
    public boolean autoRange;
    public double startAngle;
    public double endAngle;
    public boolean automaticCenter;
    public double centerX;
    public double centerY;
    // Path arrangement: the path item and its version, and the offset along it
    public UUID item;
    public long frame;
    public double pathOffsetX;
    public double pathOffsetY;
}
