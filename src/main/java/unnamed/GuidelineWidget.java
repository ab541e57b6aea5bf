/*
 * A zero-thickness guide line for the constraint solver with a single active anchor: top for
 * orientation 0 and left for orientation 1. Its position comes from beginOffset, endOffset or
 * percent, each -1 when unset, and addToSolver tries them in that order. setAnchorMargin sets
 * dirty, so the next addToSolver pins the line to the margin instead, if the anchor is resolved.
 * resolveDimension then stretches the line across the parent at the solved position.
 */
package unnamed;

public final class GuidelineWidget extends ConstraintWidget {
	public float percent;
	public int orientation;
	public int beginOffset;
	public int endOffset;

	/**
	 * Field initializers run after the superclass constructor, so topAnchor already exists here.
	 */
	public ConstraintAnchor anchor = this.topAnchor;
	public boolean dirty;

	public GuidelineWidget() {
		this.percent = -1.0f;
		this.beginOffset = -1;
		this.endOffset = -1;
		this.orientation = 0;
		// The list and every array slot point at the one active anchor, so lookup by any slot
		// finds it.
		this.anchorList.clear();
		this.anchorList.add(this.anchor);
		int count = this.anchorArray.length;
		int i = 0;
		while(i < count) {
			this.anchorArray[i] = this.anchor;
			++i;
		}
	}

	@Override
	public final void resolveDimension(SolverSystem system, boolean vertical) {
		ConstraintWidget parent = this.parent;
		if(parent == null) {
			return;
		}
		ConstraintAnchor anchor = this.anchor;
		system.getClass();
		int position = SolverSystem.getAnchorPosition(anchor);
		if(this.orientation == 1) {
			this.originX = position;
			this.originY = 0;
			this.setHeight(parent.getHeight());
			this.setWidth(0);
			return;
		}
		this.originX = 0;
		this.originY = position;
		this.setWidth(parent.getWidth());
		this.setHeight(0);
	}

	public final void setAnchorMargin(int margin) {
		this.anchor.setMargin(margin);
		this.dirty = true;
	}

	@Override
	public final boolean isUpdatePending() {
		return this.dirty;
	}

	public final void setOrientation(int orientation) {
		// Returning early keeps the current anchor when the orientation does not change. Otherwise
		// the same anchor wiring as in the constructor is rebuilt for the new side.
		if(this.orientation == orientation) {
			return;
		}
		this.orientation = orientation;
		this.anchorList.clear();
		ConstraintAnchor constraintAnchor = this.orientation == 1 ? this.leftAnchor : this.topAnchor;
		this.anchor = constraintAnchor;
		this.anchorList.add(this.anchor);
		ConstraintAnchor[] constraintAnchorArray = this.anchorArray;
		int count = constraintAnchorArray.length;
		int i = 0;
		while(i < count) {
			constraintAnchorArray[i] = this.anchor;
			++i;
		}
	}

	@Override
	public final boolean isResolvable() {
		return true;
	}

	@Override
	public final boolean needsResolution() {
		return this.dirty;
	}

	@Override
	public final void addToSolver(SolverSystem row, boolean optimize) {
		ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer)this.parent;
		if(constraintWidgetContainer == null) {
			return;
		}
		ConstraintAnchor beginAnchor = constraintWidgetContainer.getAnchor(2);
		ConstraintAnchor endAnchor = constraintWidgetContainer.getAnchor(4);
		ConstraintWidget constraintWidget = this.parent;
		boolean keepInsideParent = constraintWidget != null && constraintWidget.dimensionBehaviors[0] == 2;
		if(this.orientation == 0) {
			beginAnchor = constraintWidgetContainer.getAnchor(3);
			endAnchor = constraintWidgetContainer.getAnchor(5);
			constraintWidget = this.parent;
			keepInsideParent = constraintWidget != null && constraintWidget.dimensionBehaviors[1] == 2;
		}
		// A resolved, dirty anchor is fixed to its margin, and the offset and percent fields are
		// ignored. dirty is cleared, so later calls fall through to the offset rules.
		if(this.dirty && this.anchor.resolved) {
			SolverVariable guideVariable = row.createObjectVariable(this.anchor);
			row.addValueEquality(guideVariable, this.anchor.getMargin());
			if(this.beginOffset != -1) {
				if(keepInsideParent) {
					SolverVariable endVariable = row.createObjectVariable(endAnchor);
					row.addGreaterThan(endVariable, guideVariable, 0, 5);
				}
			} else if(this.endOffset != -1 && keepInsideParent) {
				SolverVariable endVariable = row.createObjectVariable(endAnchor);
				row.addGreaterThan(guideVariable, row.createObjectVariable(beginAnchor), 0, 5);
				row.addGreaterThan(endVariable, guideVariable, 0, 5);
			}
			this.dirty = false;
			return;
		}
		if(this.beginOffset != -1) {
			SolverVariable guideVariable = row.createObjectVariable(this.anchor);
			SolverVariable beginVariable = row.createObjectVariable(beginAnchor);
			// The guide equals the begin anchor plus beginOffset, with strength 8. For example,
			// beginOffset 16 puts it 16 past begin.
			row.addEquality(guideVariable, beginVariable, this.beginOffset, 8);
			if(keepInsideParent) {
				SolverVariable endVariable = row.createObjectVariable(endAnchor);
				row.addGreaterThan(endVariable, guideVariable, 0, 5);
			}
		} else if(this.endOffset != -1) {
			SolverVariable guideVariable = row.createObjectVariable(this.anchor);
			SolverVariable endVariable = row.createObjectVariable(endAnchor);
			// Negated so the line sits endOffset before the end anchor. For example, 16 gives end
			// − 16.
			row.addEquality(guideVariable, endVariable, -this.endOffset, 8);
			if(keepInsideParent) {
				row.addGreaterThan(guideVariable, row.createObjectVariable(beginAnchor), 0, 5);
				row.addGreaterThan(endVariable, guideVariable, 0, 5);
			}
		} else if(this.percent != -1.0f) {
			SolverVariable guideVariable = row.createObjectVariable(this.anchor);
			SolverVariable endVariable = row.createObjectVariable(endAnchor);
			float f = this.percent;
			// The row holds the guide with coefficient -1 and the end anchor with the percent. The
			// begin anchor is not part of this row.
			SolverRow solverRow = row.createRow();
			solverRow.variables.put(guideVariable, -1.0f);
			solverRow.variables.put(endVariable, f);
			row.addConstraint(solverRow);
		}
	}

	@Override
	public final ConstraintAnchor getAnchor(int anchor) {
		int type = ProtoUtil.toType(anchor);
		switch(type) {
			case 1:
			case 3: {
				return this.orientation == 1 ? this.anchor : null;
			}
			case 2:
			case 4: {
				return this.orientation == 0 ? this.anchor : null;
			}
		}
		return null;
	}
}
