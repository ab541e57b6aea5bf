/*
 * Compares two list items of one type, with the type chosen by the kind given at construction. The
 * equivalent method mostly compares whole values through equals. The contentEquals method mostly
 * compares only an identifying part, such as an id, key, uuid, uri, name or host. So two items can
 * match under contentEquals while differing under equivalent. Both arguments must be of the class
 * that the kind selects, or the cast throws ClassCastException.
 */
package unnamed;

import com.obritra.billing.BillingActivity;

import java.util.Objects;

public final class EqualityChecker extends Checks {

    /**
     * Selects the compared type. Kinds 0 to 23 each name a class, and any other value falls to
     * ChoiceItem.
     */
    public final int kind;

    public EqualityChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean equivalent(Object obj, Object obj2) {
        // Mostly whole-value comparisons; a few kinds look at only one field.
        switch (this.kind) {
            case 0:
                return ((ActionEntry) obj).equals((ActionEntry) obj2);
            case 1:
                return ((OfferItem) obj).equals((OfferItem) obj2);
            case 2:
                return ((HandleEntry) obj).equals((HandleEntry) obj2);
            case 3:
                ResourceTile tile = (ResourceTile) obj;
                ResourceTile tile2 = (ResourceTile) obj2;
                // Compares the source objects through their own equals, not the tiles themselves.
                return tile.source.equals(tile2.source);
            case 4:
                Brush brush = (Brush) obj;
                Brush brush2 = (Brush) obj2;
                // The buffered int field is read only after type, shape and mode already match.
                if (brush.getType() == brush2.getType() && brush.getShape() == brush2.getShape() && brush.getMode() == brush2.getMode()) {
                    // Table field at vtable offset 10, read as 0 when absent
                    int offset = brush.offset(10);
                    // A missing field reads as 0, so two brushes that both lack it still count as
                    // equal; one with 0 stored and one without also match.
                    int value = offset != 0 ? brush.buffer.getInt(offset + brush.position) : 0;
                    int offset2 = brush2.offset(10);
                    if (value == (offset2 != 0 ? brush2.buffer.getInt(offset2 + brush2.position) : 0)) {
                        return true;
                    }
                }
                return false;
            case 5:
                GalleryItem item = (GalleryItem) obj;
                GalleryItem item2 = (GalleryItem) obj2;
                // Objects.equals treats two null targets as equal.
                return Objects.equals(item.target, item2.target);
            case 6:
                return ((ListItem) obj).equals((ListItem) obj2);
            case 7:
                return ((FolderItem) obj).equals((FolderItem) obj2);
            case 8:
                FontListener fontListener = (FontListener) obj;
                FontListener fontListener2 = (FontListener) obj2;
                return false;
            case 9:
                return ((MetadataEntry) obj).equals((MetadataEntry) obj2);
            case 10:
                return ((Metadata) obj).equals((Metadata) obj2);
            case 11:
                return ((LookupKey) obj).equals((LookupKey) obj2);
            case 12:
                return ((PresetItem) obj).equals((PresetItem) obj2);
            case 13:
                return ((Integer) obj).equals((Integer) obj2);
            case 14:
                ColorItem typed = (ColorItem) obj;
                ColorItem typed2 = (ColorItem) obj2;
                // Both the view type and the value must match; the value may be null on either
                // side.
                return typed.viewType == typed2.viewType && Objects.equals(typed.value, typed2.value);
            case 15:
                return ((ButtonItem) obj).equals((ButtonItem) obj2);
            case 16:
                return ((ContourItem) obj).equals((ContourItem) obj2);
            case 17:
                // LocalImageItem is held as ColorSettings, so this compares the inherited uri, and
                // both methods give the same answer for this kind.
                ColorSettings localImage = (LocalImageItem) obj;
                ColorSettings localImage2 = (LocalImageItem) obj2;
                return Objects.equals(localImage.uri, localImage2.uri);
            case 18:
                return ((MarkerItem) obj).equals((MarkerItem) obj2);
            case 19:
                return ((ColorSettings) obj).equals((ColorSettings) obj2);
            case 20:
                return ((ShadowItem) obj).equals((ShadowItem) obj2);
            case 21:
                return ((SelectableItem) obj).equals((SelectableItem) obj2);
            case 22:
                return ((ComponentEntry) obj).equals((ComponentEntry) obj2);
            case 23:
                // Only the id is compared, so this kind behaves the same in both methods.
                return ((WidgetItem) obj).id == ((WidgetItem) obj2).id;
            default:
                // Reached for kind 24 and any other value not listed above.
                return ((ChoiceItem) obj).equals((ChoiceItem) obj2);
        }
    }

    @Override
    public final boolean contentEquals(Object obj, Object obj2) {
        // Mostly compares identifying keys rather than full contents.
        switch (this.kind) {
            case 0:
                return ((ActionEntry) obj).equals((ActionEntry) obj2);
            case 1:
                // Whether two offers match is left to BillingActivity.isSameOffer.
                return BillingActivity.isSameOffer((OfferItem) obj, (OfferItem) obj2);
            case 2:
                HandleEntry entry = (HandleEntry) obj;
                HandleEntry entry2 = (HandleEntry) obj2;
                return entry.id == entry2.id;
            case 3:
                ResourceTile tile = (ResourceTile) obj;
                ResourceTile tile2 = (ResourceTile) obj2;
                // Only the keys of the two sources are compared, with null keys equal to each
                // other.
                return Objects.equals(tile.source.key, tile2.source.key);
            case 4:
                Brush brush = (Brush) obj;
                Brush brush2 = (Brush) obj2;
                // Mode and the buffered field are ignored, so brushes that differ only in those
                // still match here.
                return brush.getType() == brush2.getType() && brush.getShape() == brush2.getShape();
            case 5:
                GalleryItem item = (GalleryItem) obj;
                GalleryItem item2 = (GalleryItem) obj2;
                int type = item.type;
                if (type != item2.type) {
                    return false;
                }
                // A differing type always fails. Only type 1 compares target keys; for example,
                // two items both of type 2 with different targets return true.
                return type != 1 || Objects.equals(item.target.key, item2.target.key);
            case 6:
                ListItem keyed = (ListItem) obj;
                ListItem keyed2 = (ListItem) obj2;
                // Requiring the exact same class stops a subclass with an equal key from matching.
                return keyed.getClass() == keyed2.getClass() && Objects.equals(keyed.getKey(), keyed2.getKey());
            case 7:
                FolderItem folderItem = (FolderItem) obj;
                return Objects.equals(folderItem.projectId, ((FolderItem) obj2).projectId);
            case 8:
                FontListener fontListener = (FontListener) obj;
                FontListener fontListener2 = (FontListener) obj2;
                // Style is compared first; family.equals throws NullPointerException if the first
                // family is null.
                return fontListener.style == fontListener2.style && fontListener.family.equals(fontListener2.family);
            case 9:
                return Objects.equals(((MetadataEntry) obj).id, ((MetadataEntry) obj2).id);
            case 10:
                Metadata metadata = (Metadata) obj;
                Metadata metadata2 = (Metadata) obj2;
                return Objects.equals(metadata.id, metadata2.id);
            case 11:
                LookupKey lookupKey = (LookupKey) obj;
                LookupKey lookupKey2 = (LookupKey) obj2;
                return lookupKey.host.equals(lookupKey2.host);
            case 12:
                PresetItem preset = (PresetItem) obj;
                PresetItem preset2 = (PresetItem) obj2;
                // Both the name and the index must match.
                return preset.name.equals(preset2.name) && preset.index == preset2.index;
            case 13:
                return ((Integer) obj).equals((Integer) obj2);
            case 14:
                ColorItem typed = (ColorItem) obj;
                ColorItem typed2 = (ColorItem) obj2;
                int type1 = typed.viewType;
                int type2 = typed2.viewType;
                Object otherValue = typed2.value;
                // Items with different view types never match, whatever their values.
                if (type1 != type2) {
                    return false;
                }
                Object value = typed.value;
                // When both values are Metadata, only their ids are compared. Any other pair falls
                // back to Objects.equals on the whole values.
                if (value instanceof Metadata) {
                    Metadata metadata3 = (Metadata) value;
                    if (otherValue instanceof Metadata) {
                        return Objects.equals(metadata3.id, ((Metadata) otherValue).id);
                    }
                }
                return Objects.equals(value, otherValue);
            case 15:
                ButtonItem buttonItem = (ButtonItem) obj;
                ButtonItem buttonItem2 = (ButtonItem) obj2;
                return buttonItem.id == buttonItem2.id;
            case 16:
                ContourItem contourItem = (ContourItem) obj;
                ContourItem contourItem2 = (ContourItem) obj2;
                // Each contour's uuid is read with EditorControlNode.readUuid, and the two results
                // are compared with equals.
                return EditorControlNode.readUuid(contourItem.contour).equals(EditorControlNode.readUuid(contourItem2.contour));
            case 17:
                ColorSettings localImage = (LocalImageItem) obj;
                ColorSettings localImage2 = (LocalImageItem) obj2;
                return Objects.equals(localImage.uri, localImage2.uri);
            case 18:
                // Compares by reference, so only the same instance matches.
                return (MarkerItem) obj == (MarkerItem) obj2;
            case 19:
                ColorSettings colorSettings = (ColorSettings) obj;
                ColorSettings colorSettings2 = (ColorSettings) obj2;
                return Objects.equals(colorSettings.uri, colorSettings2.uri);
            case 20:
                ShadowItem shadowItem = (ShadowItem) obj;
                // Throws NullPointerException if the first item's id is null.
                return shadowItem.id.equals(((ShadowItem) obj2).id);
            case 21:
                return ((SelectableItem) obj).id == ((SelectableItem) obj2).id;
            case 22:
                return ((ComponentEntry) obj).id == ((ComponentEntry) obj2).id;
            case 23:
                return ((WidgetItem) obj).id == ((WidgetItem) obj2).id;
            default:
                ChoiceItem layer = (ChoiceItem) obj;
                ChoiceItem layer2 = (ChoiceItem) obj2;
                ItemGroup itemGroup = layer.group;
                ItemGroup itemGroup2 = layer2.group;
                // Two missing groups match, and a group never matches a missing one. Otherwise the
                // group uuids decide.
                if (itemGroup == null) {
                    return itemGroup2 == null;
                }
                if (itemGroup2 != null) {
                    return Objects.equals(itemGroup.uuid, itemGroup2.uuid);
                }
                return false;
        }
    }
}
