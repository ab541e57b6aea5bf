/*
 * Serves two unrelated roles chosen by the constructor, and the shared fields mean different
 * things in each. Built from a View, it hands surface changes to a SurfaceRenderer and packs each
 * touch event into a reusable direct buffer for it. Built from a DiffUtil callback and a list of
 * matching blocks, it marks each old and new item with a flag and a partner position, then
 * dispatchUpdatesTo replays those marks as remove, insert, move and change calls through a
 * BatchingListUpdateCallback.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class DiffDispatcher {
  /**
   * The View in surface mode; the list of DiffBlock matches in diff mode.
   */
  public final Object view;
  /**
   * An EventBufferState in surface mode; the flags of the old items in diff mode.
   */
  public final Object state;
  /**
   * The attached SurfaceRenderer, or null; the flags of the new items in diff mode.
   */
  public Object renderer;
  /**
   * The current Surface; the DiffUtil.Callback in diff mode.
   */
  public Object surface;
  /**
   * Surface width, or the old list size in diff mode.
   */
  public int width;
  /**
   * Surface height, or the new list size in diff mode.
   */
  public int height;
  /**
   * True while a surface is available to the renderer; the diff constructor sets it to true.
   */
  public boolean surfaceReady;

  public final void onSurfaceChanged(Surface surface, int width, int height) {
    this.surface = surface;
    this.width = width;
    this.height = height;
    this.surfaceReady = true;
    SurfaceRenderer surfaceRenderer = (SurfaceRenderer) this.renderer;
    if (surfaceRenderer != null) {
      // Density comes from the view's display metrics so the renderer can convert between pixels
      // and density-independent units.
      float density = ((View) view).getResources().getDisplayMetrics().density;
      surfaceRenderer.attachSurface(surface, width, height, density);
    }
  }

  /** The view's surface is going away: the renderer lets go of it first, then the state is cleared. */
  public final void onSurfaceDestroyed() {
    SurfaceRenderer target = (SurfaceRenderer) this.renderer;
    // Detaches only if a surface was actually given, so a renderer never gets a detach without a
    // matching attach.
    if (target != null && this.surfaceReady) {
      target.detachSurface();
    }
    this.surfaceReady = false;
    this.surface = null;
    this.width = 0;
    this.height = 0;
  }

  public final boolean onTouchEvent(MotionEvent event) {
    SurfaceRenderer surfaceRenderer = (SurfaceRenderer) this.renderer;
    // Without a renderer the event is reported as not handled.
    if (surfaceRenderer == null) {
      return false;
    } else {
      // On the first finger down the parent is told not to intercept, so the rest of the gesture
      // keeps arriving here.
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        ViewParent parent = ((View) view).getParent();
        if (parent != null) {
          parent.requestDisallowInterceptTouchEvent(true);
        }
      }
      SurfaceRenderer surfaceRenderer2 = (SurfaceRenderer) this.renderer;
      EventBufferState touchBuffer = (EventBufferState) this.state;
      int pointerCount = event.getPointerCount();
      // Event time, action, action index and pointer count, then id, x and y per pointer.
      int numBytes = (8 + 4 + 4 + 4) + pointerCount * (4 + 4 + 4);
      // Grows by doubling from the current size, for example from 32 to 64 when two pointers need
      // 20 + 2 * 12 = 44 bytes.
      if (touchBuffer.buffer.capacity() < numBytes) {
        int i = touchBuffer.buffer.capacity();
        while (i < numBytes) {
          i *= 2;
        }
        touchBuffer.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
      }
      ((Buffer) touchBuffer.buffer).clear();
      touchBuffer.buffer.putLong(event.getEventTime());
      touchBuffer.buffer.putInt(event.getActionMasked());
      touchBuffer.buffer.putInt(event.getActionIndex());
      touchBuffer.buffer.putInt(pointerCount);
      for (int i = 0; i < pointerCount; i++) {
        touchBuffer.buffer.putInt(event.getPointerId(i));
        touchBuffer.buffer.putFloat(event.getX(i));
        touchBuffer.buffer.putFloat(event.getY(i));
      }
      ((Buffer) touchBuffer.buffer).flip();
      return surfaceRenderer2.dispatchTouch(touchBuffer.buffer);
    }
  }

  public DiffDispatcher(View view) {
    this.view = view;
    EventBufferState eventBufferState = new EventBufferState();
    // 32 bytes fit one pointer exactly: 20 bytes of header plus 12.
    eventBufferState.buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
    this.state = eventBufferState;
  }

  public final void setRenderer(SurfaceRenderer surfaceRenderer) {
    SurfaceRenderer surfaceRenderer2 = (SurfaceRenderer) this.renderer;
    // Setting the same renderer again does nothing, so it is not detached and attached twice.
    if (surfaceRenderer2 != surfaceRenderer) {
      if (surfaceRenderer2 != null) {
        if (this.surfaceReady) {
          surfaceRenderer2.detachSurface();
        }
      }
      this.renderer = surfaceRenderer;
      // The new renderer gets the current surface at once when one exists, with the stored width,
      // height and density.
      if (surfaceRenderer != null && this.surfaceReady) {
        Surface surface = (Surface) this.surface;
        if (surface != null) {
          float density = ((View) view).getResources().getDisplayMetrics().density;
          surfaceRenderer.attachSurface(surface, width, height, density);
        }
      }
    }
  }

  public DiffDispatcher(DiffUtil.Callback callback, ArrayList arrayList, int[] iArr, int[] iArr2) {
    this.view = arrayList;
    this.state = iArr;
    this.renderer = iArr2;

    // Zero means unmatched, and the move search below relies on that.
    Arrays.fill(iArr, 0);
    Arrays.fill(iArr2, 0);

    this.surface = callback;
    int size = callback.getOldListSize();
    this.width = size;
    int width = callback.getNewListSize();
    this.height = width;
    this.surfaceReady = true;
    DiffBlock first = arrayList.isEmpty() ? null : (DiffBlock) arrayList.get(0);
    // Sentinel blocks at the start and end make the gaps before the first match and after the last
    // one scannable; for 3 old and 4 new items with one block (1,1,2), the list becomes (0,0,0),
    // (1,1,2), (3,4,0).
    if (first == null || first.x != 0 || first.y != 0) {
      arrayList.add(0, new DiffBlock(0, 0, 0));
    }
    arrayList.add(new DiffBlock(size, width, 0));
    Iterator iterator = arrayList.iterator();

    // Low four bits hold the flag, the rest the matching position in the other list.
    while (iterator.hasNext()) {
      DiffBlock block = (DiffBlock) iterator.next();
      for (int j = 0; j < block.size; j++) {
        int oldIndex = block.x + j;
        int newIndex = block.y + j;
        // A flag of 1 means the contents are the same and 2 that they changed; for old 2 and new 5
        // with the same contents, both entries become 5 << 4 | 1 = 81 and 2 << 4 | 1 = 33.
        int flag = ((DiffUtil.Callback) callback).areContentsTheSame(oldIndex, newIndex) ? 1 : 2;

        iArr[oldIndex] = (newIndex << 4) | flag;
        iArr2[newIndex] = (oldIndex << 4) | flag;
      }
    }

    if (this.surfaceReady) {
      int oldScanStart = 0;
      for (Object blockObject : arrayList) {
        DiffBlock block = (DiffBlock) blockObject;
        // Looks only at old positions in the gap before this block, and only at those still
        // unmatched.
        for (int oldPos = oldScanStart; oldPos < block.x; oldPos++) {
          if (iArr[oldPos] == 0) {
            int newScanStart = 0;
            findMatch:
            for (Object candidateObject : arrayList) {
              DiffBlock candidate = (DiffBlock) candidateObject;
              // Searches the gaps on the new side for an unmatched item that areItemsTheSame says
              // is the same item, which marks a move.
              for (int newPos = newScanStart; newPos < candidate.y; newPos++) {
                if (iArr2[newPos] == 0
                    && ((DiffUtil.Callback) callback).areItemsTheSame(oldPos, newPos)) {
                  boolean contentsSame =
                      ((DiffUtil.Callback) callback).areContentsTheSame(oldPos, newPos);
                  // 8 marks a move with the same contents, 4 a move whose contents changed; both
                  // differ from the diagonal flags 1 and 2.
                  int type = contentsSame ? 8 : 4;
                  iArr[oldPos] = (newPos << 4) | type;
                  iArr2[newPos] = (oldPos << 4) | type;
                  // The first match wins, and marking both sides non-zero keeps either position
                  // from being claimed again.
                  break findMatch;
                }
              }
              // The next gap on the new side starts right after this candidate block.
              newScanStart = candidate.y + candidate.size;
            }
          }
        }
        oldScanStart = block.x + block.size;
      }
    }
  }

  /**
   * Walks the blocks from last to first, so each edit lands after every position still to be
   * handled and earlier indices stay valid. Each gap is handled as old-side removals or parked
   * moves, then new-side insertions or completed moves, then changes inside the block itself;
   * oldListSize follows the list's size as the edits apply.
   */
  public final void dispatchUpdatesTo(TaggedDelegate rm) {
    int[] oldStateTypes = (int[]) this.state;
    ArrayList arrayList = (ArrayList) this.view;
    int oldListSize = this.width;
    DiffUtil.Callback callback = (DiffUtil.Callback) this.surface;
    BatchingListUpdateCallback batchingListUpdateCallback2 = new BatchingListUpdateCallback(rm);
    ArrayDeque deque = new ArrayDeque<>();
    int newListSize = this.height;
    int oldPos = oldListSize;
    int newPos = newListSize;

    for (int idx = arrayList.size() - 1; idx >= 0; idx--) {
      DiffBlock block = (DiffBlock) arrayList.get(idx);
      int size = block.size;
      int oldEndPos = block.x + size;
      int newEndPos = block.y + size;

      while (oldPos > oldEndPos) {
        oldPos--;
        int tState = oldStateTypes[oldPos];
        // Mask 12 covers flags 4 and 8, so this old item moved rather than being removed.
        if ((tState & 12) != 0) {
          int newId = tState >> 4;
          PendingMove pom = findMatchingOperation(deque, newId, false);
          if (pom != null) {
            // Parked moves keep their position counted from the end of the list, which later edits
            // at lower indices cannot shift; subtracting from the current size turns it back into
            // an index.
            int updatedNewIdx = oldListSize - pom.currentPos - 1;
            batchingListUpdateCallback2.onMoved(oldPos, updatedNewIdx);
            // Flag 4 means the moved item's contents also changed, so it gets a change at its new
            // position, with a null payload.
            if ((tState & 4) != 0) {
              callback.getChangePayload(oldPos, newId);
              batchingListUpdateCallback2.onChanged(updatedNewIdx, 1, null);
            }
          } else {
            // The partner is not reached yet, so the move is parked until the new-side pass finds
            // it.
            deque.add(new PendingMove(oldPos, oldListSize - oldPos - 1, true));
          }
        } else {
          batchingListUpdateCallback2.onRemoved(oldPos, 1);
          oldListSize--;
        }
      }

      while (newPos > newEndPos) {
        // The new flags are read at newPos - 1 because newPos is an exclusive end.
        int tState = ((int[]) this.renderer)[newPos - 1];
        if ((tState & 12) != 0) {
          int oldId = tState >> 4;
          PendingMove pom = findMatchingOperation(deque, oldId, true);
          if (pom == null) {
            deque.add(new PendingMove(newPos - 1, oldListSize - oldPos, false));
          } else {
            int updatedOldIdx = oldListSize - pom.currentPos - 1;
            batchingListUpdateCallback2.onMoved(updatedOldIdx, oldPos);
            if ((tState & 4) != 0) {
              callback.getChangePayload(oldId, newPos - 1);
              batchingListUpdateCallback2.onChanged(oldPos, 1, null);
            }
          }
        } else {
          // Inserted at oldPos, since everything after it has already been handled.
          batchingListUpdateCallback2.onInserted(oldPos, 1);
          oldListSize++;
        }
        newPos--;
      }

      int currOld = block.x;
      int currNew = block.y;

      for (int j = 0; j < size; j++) {
        // Flag 2 marks an item matched on the diagonal whose contents changed.
        if ((oldStateTypes[currOld] & 15) == 2) {
          callback.getChangePayload(currOld, currNew);
          batchingListUpdateCallback2.onChanged(currOld, 1, null);
        }
        currOld++;
        currNew++;
      }

      // The next gap, going backward, ends where this block starts.
      newPos = block.y;
      oldPos = block.x;
    }

    // Flushes the last batched event, which the batching callback otherwise holds back.
    batchingListUpdateCallback2.dispatchLastEvent();
  }

  /**
   * Takes out the first parked move with the given position and the given kind, where a true flag
   * asks for one parked on the old side. Every entry after it then has its distance from the end
   * lowered by one for an old-side match or raised by one otherwise; if nothing matched, the
   * iterator is already exhausted and no entry changes.
   */
  public static PendingMove findMatchingOperation(ArrayDeque deque, int updated, boolean z) {
    Iterator iterator = deque.iterator();
    PendingMove pendingMove = null;

    while (true) {
      if (!iterator.hasNext()) {
        break;
      }

      PendingMove element = (PendingMove) iterator.next();
      if (element.position == updated && (element.removal == z)) {
        iterator.remove();
        pendingMove = element;
        break;
      }
    }

    while (iterator.hasNext()) {
      PendingMove element = (PendingMove) iterator.next();
      if (z) {
        element.currentPos--;
      } else {
        element.currentPos++;
      }
    }

    return pendingMove;
  }
}
