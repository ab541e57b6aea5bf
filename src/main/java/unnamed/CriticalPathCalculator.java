/*
 * Walks a graph of run nodes to bound a position, taking the minimum in one walk and the maximum
 * in the other. Each dependent node that belongs to a different run is visited with the position
 * shifted by that node's margin. Reaching the far end of a run jumps to its other end, moving the
 * position by the run's wrapSize. Nodes of a ReferenceRun end the walk and return the position
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;

public final class CriticalPathCalculator {
	public LayoutRun node;
	public ArrayList nodes;

	public static long computeEarliestComplete(RunNode start, long position) {
		LayoutRun run = start.run;
		ArrayList dependents = start.dependents;
		// The recursion stops here, so a reference run's node contributes exactly the position it
		// was reached with.
		if (run instanceof ReferenceRun) {
			return position;
		} else {
			int count = dependents.size();
			long result = position;

			for (int index = 0; index < count; ++index) {
				NodeDependency dependency = (NodeDependency) dependents.get(index);
				if (dependency instanceof RunNode) {
					RunNode target = (RunNode) dependency;
					// Dependents in the same run are skipped; the run's own other end is handled
					// after the loop through wrapSize.
					if (target.run != run) {
						result = Math.min(result, computeEarliestComplete(target, target.margin + position));
					}
				}
			}

			// Example: at position 100 with wrapSize 30 and a start margin of 5, the start node is
			// walked from 70 and the result is capped at 65.
			if (start == run.end) {
				position -= run.wrapSize();
				long bound = Math.min(result, computeEarliestComplete(run.start, position));
				return Math.min(bound, position - run.start.margin);
			} else {
				return result;
			}
		}
	}

	public static long computeLatestComplete(RunNode start, long position) {
		LayoutRun run = start.run;
		ArrayList dependents = start.dependents;
		if (run instanceof ReferenceRun) {
			return position;
		} else {
			int count = dependents.size();
			long result = position;

			for (int index = 0; index < count; ++index) {
				NodeDependency dependency = (NodeDependency) dependents.get(index);
				if (dependency instanceof RunNode) {
					RunNode target = (RunNode) dependency;
					if (target.run != run) {
						result = Math.max(result, computeLatestComplete(target, target.margin + position));
					}
				}
			}

			// Mirrors the end case: from the start node, move forward by wrapSize to the end node,
			// also bounded by that position minus the end's margin.
			if (start == run.start) {
				position += run.wrapSize();
				long bound = Math.max(result, computeLatestComplete(run.end, position));
				return Math.max(bound, position - run.end.margin);
			} else {
				return result;
			}
		}
	}
}
