/*
 * A plain record of one entry with value-based equality. equals and hashCode use all six fields,
 * so entries that match in every field are interchangeable as map keys or set members.
 */
package unnamed;

import java.util.Objects;
import java.util.UUID;

/**
 * One entry of the component style table.
 */
public final class ComponentEntry {
    public int id;
    public UUID uuid;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public long timestamp;
    public boolean enabled;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentEntry)) {
            return false;
        }
        ComponentEntry other = (ComponentEntry) o;
        // The uuid is compared last with Objects.equals, so two null uuids count as equal.
        return id == other.id && primaryFlag == other.primaryFlag && secondaryFlag == other.secondaryFlag
                && timestamp == other.timestamp && enabled == other.enabled && Objects.equals(uuid, other.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uuid, primaryFlag, secondaryFlag, timestamp, enabled);
    }
}
