/*
 * Stores one sparse row of coefficients keyed by variable id, as a singly linked list threaded
 * through three parallel arrays so entries are added and removed without shifting. head starts the
 * list, nextIndices links the nodes, and tail with full tracks where the next free slot lies; when
 * no slot is free the arrays double. Insertion places each new node after the last node with a
 * smaller id, keeping ids ascending. Adding or removing an entry also calls the variable against
 * the owning system, and lookups by id or by position walk from head, bounded by size.
 */
package unnamed;

import java.util.Arrays;

public final class LinearRow {
    /**
     * Variable id per slot; removeVariable writes -1 into a freed slot, which the slot search
     * later looks for.
     */
    public int variableIds[] = null;
    /**
     * Slot of the next node for each slot, -1 at the end of the list.
     */
    public int nextIndices[] = null;
    public float coefficients[] = null;
    public final SolverSystem owner;
    /**
     * Slot of the first node, or -1 when the row is empty.
     */
    public int head = -1;
    /**
     * While not full, the highest slot handed out so far; once full, the slot most recently freed.
     */
    public int tail = -1;
    /**
     * Set when tail reaches the last array slot; new nodes then take a freed slot or trigger
     * growth.
     */
    public boolean full = false;
    public final SolverCache system;
    /**
     * Number of linked nodes; each walk stops after size steps as well as at -1.
     */
    public int size = 0;
    /**
     * Current array length, doubled on each growth.
     */
    public int capacity = 8;

    public LinearRow(SolverSystem linearSystem, SolverCache cache) {
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.coefficients = new float[capacity];
        this.owner = linearSystem;
        this.system = cache;
    }

    /**
     * Adds value to the variable's coefficient, inserting a node when the variable is absent and
     * unlinking it when the sum falls to zero; removeFromRow decides whether the owner call on the
     * variable is made during that unlinking.
     */
    public final void addToCoefficient(yr2 variable, float value, boolean removeFromRow) {
        // Values within 0.001 of zero are ignored, so a tiny change neither creates nor alters an
        // entry.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int first = this.head;
        SolverSystem linearSystem = this.owner;
        // In an empty row slot 0 becomes the single node, and tail advances if the row is not
        // full.
        if (first == -1) {
            this.head = 0;
            this.coefficients[0] = value;
            this.variableIds[0] = variable.s;
            this.nextIndices[0] = -1;
            variable.B++;
            variable.a(linearSystem);
            this.size++;
            if (!this.full) {
                int nextTail = ++this.tail;
                if (nextTail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int visited = 0;
        int previous = -1;
        int current = first;
        while (true) {
            if (current != -1 && visited < this.size) {
                int[] ids = this.variableIds;
                int id = variable.s;
                if (ids[current] == id) {
                    float[] values = this.coefficients;
                    float sum = values[current] + value;
                    // Sums within 0.001 of zero snap to zero: 0.5 plus -0.4995 leaves 0.0005, so
                    // the entry is dropped.
                    if (sum > -0.001f && sum < 0.001f) {
                        sum = 0.0f;
                    }
                    values[current] = sum;
                    if (sum == 0.0f) {
                        // Unlinking the head moves head to the next node; any other node is
                        // bypassed from previous, the last node found with a smaller id, which is
                        // its direct predecessor in the ascending list.
                        if (current == first) {
                            this.head = this.nextIndices[current];
                        } else {
                            int[] links = this.nextIndices;
                            links[previous] = links[current];
                        }
                        if (removeFromRow) {
                            variable.b(linearSystem);
                        }
                        // In a full row the freed slot becomes tail, so the next insert can check
                        // it first.
                        if (this.full) {
                            this.tail = current;
                        }
                        variable.B--;
                        this.size--;
                        return;
                    }
                    return;
                }
                // Remembers the last node with a smaller id as the insertion point.
                if (ids[current] < id) {
                    previous = current;
                }
                current = this.nextIndices[current];
                visited++;
            } else {
                // Variable not found, so a slot is chosen: a row that is not full takes the slot
                // after tail; a full row takes tail only if its id is -1, otherwise the array
                // length marks that no slot was found there.
                int lastTail = this.tail;
                int slot = lastTail;
                if (this.full) {
                    int[] fullIds = this.variableIds;
                    if (fullIds[lastTail] != -1) {
                        slot = fullIds.length;
                    }
                } else {
                    slot = lastTail + 1;
                }
                int[] currentIds = this.variableIds;
                // If tail gave no slot but there are fewer nodes than slots, the first slot whose
                // id is -1 is taken.
                if (slot >= currentIds.length && this.size < currentIds.length) {
                    int index = 0;
                    while (true) {
                        int[] searchIds = this.variableIds;
                        if (index >= searchIds.length) {
                            break;
                        }
                        if (searchIds[index] == -1) {
                            slot = index;
                            break;
                        }
                        index++;
                    }
                }
                int[] slotIds = this.variableIds;
                // Still no slot: the arrays double with their contents copied, and the node goes
                // into the first new slot, so capacity 8 becomes 16 and the node lands at index 8.
                if (slot >= slotIds.length) {
                    slot = slotIds.length;
                    int newCapacity = this.capacity * 2;
                    this.capacity = newCapacity;
                    this.full = false;
                    this.tail = slot - 1;
                    this.coefficients = Arrays.copyOf(this.coefficients, newCapacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }
                this.variableIds[slot] = variable.s;
                this.coefficients[slot] = value;
                int[] links = this.nextIndices;
                // Links the new node after previous, or in front of head when every existing id is
                // larger.
                if (previous != -1) {
                    links[slot] = links[previous];
                    links[previous] = slot;
                } else {
                    links[slot] = this.head;
                    this.head = slot;
                }
                variable.B++;
                variable.a(linearSystem);
                this.size++;
                if (!this.full) {
                    this.tail++;
                }
                int newTail = this.tail;
                int[] finalIds = this.variableIds;
                // When tail passes the last slot the row becomes full and tail is clamped to that
                // slot.
                if (newTail >= finalIds.length) {
                    this.full = true;
                    this.tail = finalIds.length - 1;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Walks every node so each variable gets the owner call, then resets the list markers; the
     * arrays keep their contents and capacity.
     */
    public final void clear() {
        int current = this.head;
        for (int visited = 0; current != -1 && visited < this.size; visited++) {
            // Variables are looked up in the cache by stored id, and a null entry is skipped.
            yr2 variable = ((yr2[]) this.system.variables)[this.variableIds[current]];
            if (variable != null) {
                variable.b(this.owner);
            }
            current = this.nextIndices[current];
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * A variable that is not in the row reads as 0, the same as a zero coefficient.
     */
    public final float getCoefficient(yr2 variable) {
        int current = this.head;
        for (int visited = 0; current != -1 && visited < this.size; visited++) {
            if (this.variableIds[current] == variable.s) {
                return this.coefficients[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * index counts nodes in list order from head, not array slots; an index at or past size gives
     * null.
     */
    public final yr2 getVariable(int index) {
        int current = this.head;
        for (int visited = 0; current != -1 && visited < this.size; visited++) {
            if (visited == index) {
                return ((yr2[]) this.system.variables)[this.variableIds[current]];
            }
            current = this.nextIndices[current];
        }
        return null;
    }

    /**
     * Walks like getVariable, so an out-of-range index gives 0.
     */
    public final float getCoefficientAt(int index) {
        int current = this.head;
        for (int visited = 0; current != -1 && visited < this.size; visited++) {
            if (visited == index) {
                return this.coefficients[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    /**
     * Replaces rather than adds to the coefficient; only an exact zero removes the entry, and
     * small nonzero values are stored as given, unlike in addToCoefficient.
     */
    public final void setCoefficient(yr2 variable, float value) {
        if (value == 0.0f) {
            removeVariable(variable, true);
            return;
        }
        int first = this.head;
        SolverSystem linearSystem = this.owner;
        if (first == -1) {
            this.head = 0;
            this.coefficients[0] = value;
            this.variableIds[0] = variable.s;
            this.nextIndices[0] = -1;
            variable.B++;
            variable.a(linearSystem);
            this.size++;
            if (!this.full) {
                int nextTail = ++this.tail;
                if (nextTail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int visited = 0;
        int previous = -1;
        int current = first;
        while (true) {
            if (current != -1 && visited < this.size) {
                int[] ids = this.variableIds;
                int id = variable.s;
                if (ids[current] == id) {
                    // An existing entry is overwritten in place and keeps its position in the
                    // list.
                    this.coefficients[current] = value;
                    return;
                }
                if (ids[current] < id) {
                    previous = current;
                }
                current = this.nextIndices[current];
                visited++;
            } else {
                int lastTail = this.tail;
                int slot = lastTail;
                if (this.full) {
                    int[] fullIds = this.variableIds;
                    if (fullIds[lastTail] != -1) {
                        slot = fullIds.length;
                    }
                } else {
                    slot = lastTail + 1;
                }
                int[] currentIds = this.variableIds;
                if (slot >= currentIds.length && this.size < currentIds.length) {
                    int index = 0;
                    while (true) {
                        int[] searchIds = this.variableIds;
                        if (index >= searchIds.length) {
                            break;
                        }
                        if (searchIds[index] == -1) {
                            slot = index;
                            break;
                        }
                        index++;
                    }
                }
                int[] slotIds = this.variableIds;
                if (slot >= slotIds.length) {
                    slot = slotIds.length;
                    int newCapacity = this.capacity * 2;
                    this.capacity = newCapacity;
                    this.full = false;
                    this.tail = slot - 1;
                    this.coefficients = Arrays.copyOf(this.coefficients, newCapacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }
                this.variableIds[slot] = variable.s;
                this.coefficients[slot] = value;
                int[] links = this.nextIndices;
                if (previous != -1) {
                    links[slot] = links[previous];
                    links[previous] = slot;
                } else {
                    links[slot] = this.head;
                    this.head = slot;
                }
                variable.B++;
                variable.a(linearSystem);
                int newSize = this.size + 1;
                this.size = newSize;
                if (!this.full) {
                    this.tail++;
                }
                int[] finalIds = this.variableIds;
                // This method also marks the row full when size reaches the array length, so the
                // next insert checks the freed tail slot or grows the arrays.
                if (newSize >= finalIds.length) {
                    this.full = true;
                }
                if (this.tail >= finalIds.length) {
                    this.full = true;
                    this.tail = finalIds.length - 1;
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Renders each node in list order as " -> coefficient : variable"; an empty row gives an
        // empty string.
        String str = "";
        int current = this.head;
        int visited = 0;
        while (current != -1 && visited < this.size) {
            str = (str + " -> ") + this.coefficients[current] + " : " + ((yr2[]) this.system.variables)[this.variableIds[current]];
            current = this.nextIndices[current];
            visited++;
        }
        return str;
    }

    /**
     * Unlinks the variable's node and returns its coefficient, or 0 when the row lacks it; the
     * slot's id becomes -1 so later inserts can reuse it.
     */
    public final float removeVariable(yr2 variable, boolean removeFromRow) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int visited = 0;
        int previous = -1;
        while (current != -1 && visited < this.size) {
            if (this.variableIds[current] == variable.s) {
                int first = this.head;
                if (current == first) {
                    this.head = this.nextIndices[current];
                } else {
                    int[] links = this.nextIndices;
                    links[previous] = links[current];
                }
                if (removeFromRow) {
                    variable.b(this.owner);
                }
                variable.B--;
                this.size--;
                this.variableIds[current] = -1;
                if (this.full) {
                    this.tail = current;
                }
                // The coefficient is still intact after unlinking, since only the id and links
                // were changed.
                return this.coefficients[current];
            }
            // Here previous follows every node, so it is always the direct predecessor of current.
            previous = current;
            current = this.nextIndices[current];
            visited++;
        }
        return 0.0f;
    }
}
