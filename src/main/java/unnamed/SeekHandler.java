/*
 * Restores the reader and writer to the most recent saved mark. Marks live in an ArrayDeque held
 * by the shared queue holder. nextResult pops one mark, checks that the reader has not moved
 * before the mark's offset, restores the writer to the mark's buffer index and, for command 0,
 * pops the reader back to that offset. An empty Optional means success; other outcomes come back
 * as a SeekResult.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Optional;

public final class SeekHandler {
    public final WidgetInstance reader;
    public final UndoAction writer;
    public final SharedStateHolder queue;

    public SeekHandler(WidgetInstance reader, UndoAction writer) {
        this.reader = reader;
        this.writer = writer;
        this.queue = new SharedStateHolder(29);
    }

    public final Optional nextResult() {
        SeekResult result;

        try {
            // Keeps the checked exceptions caught below declared for this block.
            if (false) {
                throw (InvalidPositionException) null;
            }
            if (false) {
                throw (MalformedStateException) null;
            }
            if (false) {
                throw (UnsupportedStateException) null;
            }
            ArrayDeque deque = (ArrayDeque) this.queue.value;
            if (deque.isEmpty()) {
                throw new EmptyMarkStackException();
            }

            // Pops the mark before validation, so a mark rejected as INVALID_POSITION is still
            // consumed.
            SeekMark entry = (SeekMark) deque.pop();
            long bufferIndex = entry.bufferIndex;
            long initialOffset = entry.initialOffset;
            long buffCommand = entry.command;

            if (this.reader.position < initialOffset) {
                result = SeekResult.INVALID_POSITION;
                return Optional.of(result);
            }

            this.writer.restore(bufferIndex);
            if (buffCommand == 0L) {
                // Pops the reader one step at a time until its position is at or below the mark
                // offset. Any nonzero command leaves the reader where it is.
                while (this.reader.position > initialOffset) {
                    this.reader.pop();
                }

            }
        } catch (EmptyMarkStackException f) {
            return Optional.of(SeekResult.NOTHING_TO_RESTORE);
        } catch (InvalidPositionException g) {
            return Optional.of(SeekResult.INVALID_POSITION);
        } catch (MalformedStateException | UnsupportedStateException e) {
            // Treats these states as impossible here and escalates them to an AssertionError that
            // carries the cause.
            throw new AssertionError(ErrorMessages.format(""), e);
        }

        return Optional.empty();
    }
}
