/*
 * Finds byte positions in an Ogg stream through a small state machine driven by repeated
 * findNextPosition calls. State 0 jumps close to the end and state 1 walks the remaining pages to
 * learn the total granule count. seek clamps the target and opens state 2, which bisects by
 * interpolation between byte and granule bounds. State 3 then skips forward page by page. A
 * positive result is a byte position for the caller to continue from, -(granule+2) reports a
 * finished seek, and -1 means idle in state 4.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageSeeker implements SeekPoints{
   public final SeekingReader source;
   public final OggPageHeaderReader pageReader;
   public final long start;
   public final long end;
   public int state;
   public long startOffset;
   public long targetGranule;
   public long searchLow;
   public long searchHigh;
   public long lastGranule;
   public long searchHighGranule;
   public long totalGranules;

   public OggPageSeeker(
      SeekingReader source,
      long startPosition,
      long endPosition,
      long lengthBytes,
      long totalGranules,
      boolean totalGranulesKnown
   ) {
      // Requires a non-negative start and a non-empty byte range.
      Checks2.checkArgument(startPosition >= 0L && endPosition > startPosition);
      this.source = source;
      this.start = startPosition;
      this.end = endPosition;
      // When the byte length matches the range or the total is supplied, counting is skipped and
      // the seeker starts idle in state 4.
      if (lengthBytes == endPosition - startPosition || totalGranulesKnown) {
         this.totalGranules = totalGranules;
         this.state = 4;
      } else {
         this.state = 0;
      }

      this.pageReader = new OggPageHeaderReader();
   }

   @Override
   public final void seek(long targetGranule) {
      String signature = MediaUtil.signature;
      // Clamps to [0, totalGranules-1]; with 1000 granules, 5000 becomes 999 and -5 becomes 0.
      this.targetGranule = Math.max(0L, Math.min(targetGranule, this.totalGranules - 1L));
      this.state = 2;
      this.searchLow = this.start;
      this.searchHigh = this.end;
      this.lastGranule = 0L;
      // The search window starts as the whole range, mapped to granules 0 through totalGranules.
      this.searchHighGranule = this.totalGranules;
   }

   @Override
   public final long findNextPosition(ExtractorInput input) throws EOFException, ParseException {
      while (true) {
         switch (this.state) {
            case 0:
               this.startOffset = input.getPosition();
               this.state = 1;
               // Jumps toward the end only when the candidate lies ahead of the current position;
               // otherwise control falls through into case 1 and scans from here.
               long candidate = this.end - 65307L;
               if (candidate > this.startOffset) {
                  return candidate;
               }
            case 1:
               // Clears header fields so values from an earlier page cannot leak into this scan.
               this.pageReader.type = 0;
               this.pageReader.granulePosition = 0L;
               this.pageReader.segmentCount = 0;
               this.pageReader.headerSize = 0;
               this.pageReader.bodySize = 0;
               if (!this.pageReader.skipToNextPage(input, -1L)) {
                  throw new EOFException();
               } else {
                  this.pageReader.populate(input, false);
                  input.skipFully(this.pageReader.headerSize + this.pageReader.bodySize);
                  long granulePosition = this.pageReader.granulePosition;

                  // Keeps the granule of the last page fully skipped, stopping at a page with flag
                  // bit 4, at end, or when a page cannot be read or skipped.
                  while ((this.pageReader.type & 4) != 4
                     && this.pageReader.skipToNextPage(input, -1L)
                     && input.getPosition() < this.end
                     && this.pageReader.populate(input, true)) {
                     int pageSize = this.pageReader.headerSize + this.pageReader.bodySize;

                     try {
                        input.skipFully(pageSize);
                     } catch (EOFException e) {
                        break;
                     }

                     granulePosition = this.pageReader.granulePosition;
                  }

                  // Returning startOffset sends the caller back to where counting began.
                  this.totalGranules = granulePosition;
                  this.state = 4;
                  return this.startOffset;
               }
            case 2:
               long currentPosition = this.searchLow;
               // A collapsed window hands over to the linear scan in state 3.
               if (currentPosition == this.searchHigh) {
                  this.state = 3;
                  continue;
               }

               long position = input.getPosition();
               // With no page before searchHigh, the search stops at searchLow, or gives 0 when no
               // progress is possible from there.
               if (!this.pageReader.skipToNextPage(input, this.searchHigh)) {
                  if (this.searchLow == position) {
                     FeatureSource.log("No ogg page can be found.");
                     return 0L;
                  }
                  return this.searchLow;
               }

               this.pageReader.populate(input, false);
               input.resetPeekPosition();
               long granuleDistance = this.targetGranule - this.pageReader.granulePosition;
               int pageLength = this.pageReader.headerSize + this.pageReader.bodySize;
               // A page up to 72000 granules before the target is close enough to finish with the
               // linear scan.
               if (granuleDistance >= 0L && granuleDistance < 72000L) {
                  this.state = 3;
                  continue;
               }

               // A page past the target lowers the upper bound to this page's start; otherwise the
               // lower bound moves past the page.
               if (granuleDistance < 0L) {
                  this.searchHigh = position;
                  this.searchHighGranule = this.pageReader.granulePosition;
               } else {
                  this.searchLow = input.getPosition() + pageLength;
                  this.lastGranule = this.pageReader.granulePosition;
               }

               // Under 100000 bytes left, the window collapses so the next call goes linear.
               if (this.searchHigh - this.searchLow < 100000L) {
                  this.searchHigh = this.searchLow;
                  return this.searchLow;
               }

               // Interpolates, backing up two pages on overshoot. At position 500000, page 4000,
               // distance 10000, window 400000 and granule span 100000, this gives 500000 - 4000 +
               // 40000 = 536000, clamped to [searchLow, searchHigh-1].
               long offsetBytes = granuleDistance <= 0L ? 2L : 1L;
               long estimatedPosition = input.getPosition()
                  - offsetBytes * pageLength
                  + granuleDistance * (this.searchHigh - this.searchLow) / (this.searchHighGranule - this.lastGranule);
               String signature = MediaUtil.signature;
               return Math.max(this.searchLow, Math.min(estimatedPosition, this.searchHigh - 1L));
            case 3:
               this.pageReader.skipToNextPage(input, -1L);
               this.pageReader.populate(input, false);
               // The next page passes the target, so the seek ends and reports the last page not
               // past it, e.g. lastGranule 48000 returns -48002.
               if (this.pageReader.granulePosition > this.targetGranule) {
                  input.resetPeekPosition();
                  this.state = 4;
                  return -(this.lastGranule + 2L);
               }

               // The page is within the target, so it is consumed and the loop reads the next one.
               input.skipFully(this.pageReader.headerSize + this.pageReader.bodySize);
               this.searchLow = input.getPosition();
               this.lastGranule = this.pageReader.granulePosition;
               break;
            default:
               // State 4 has no work to do.
               return -1L;
         }
      }
   }

   @Override
   public final SeekMap createSeekMap() {
      // No seek map is offered while the total granule count is zero or unknown.
      return this.totalGranules != 0L ? new OggSeekMap(this) : null;
   }
}
