/*
 * Holds a solver goal row as a list of variables, each with a nine-slot goalStrengthVector, plus a
 * constant inherited from SolverSystem. getPivotCandidate scans that list for a pivot, and
 * updateFromRow substitutes another row's definition into the goal. addToGoal and removeGoal keep
 * variables, count and each variable's inGoal flag in step. The shared holder acts as a cursor:
 * its variable is set before each vector is read or written.
 */
package unnamed;

import java.util.Arrays;

public final class GoalRowSolver extends SolverSystem {
    public SolverVariable[] variables;
    public int count;
    public ByteBufferHolder holder;
    /**
     * Scratch copy used only for sorting in addToGoal.
     */
    public SolverVariable[] sortBuffer;

    /**
     * Skips variables whose id is marked in avoid and compares vectors from slot 8 down to slot 0,
     * so a higher slot outranks all lower ones. The first candidate is taken only if its highest
     * nonzero slot is negative. A later one replaces the best when its value is smaller at the
     * first slot where the two differ; for example, -3 beats -1 in slot 8. Returns null if nothing
     * qualifies.
     */
    @Override
    public final SolverVariable getPivotCandidate(boolean[] avoid) {
        int pivot = -1;

        nextVariable:
        for (int i = 0; i < count; i++) {
            SolverVariable solverVariable = variables[i];

            if (avoid[solverVariable.id]) {
                continue nextVariable;
            }

            holder.variable = solverVariable;

            if (pivot == -1) {
                for (int j = 8; j >= 0; j--) {
                    float value = ((SolverVariable) holder.variable).goalStrengthVector[j];
                    if (value > 0) {
                        continue nextVariable;
                    } else if (value < 0) {
                        pivot = i;
                        break;
                    }
                }
            } else {
                SolverVariable bestCandidate = variables[pivot];
                for (int j = 8; j >= 0; j--) {
                    float value = bestCandidate.goalStrengthVector[j];
                    float valueolder = ((SolverVariable) holder.variable).goalStrengthVector[j];

                    if (valueolder == value) continue;
                    if (valueolder < value) {
                        pivot = i;
                        break;
                    }
                    break;
                }
            }
        }

        if (pivot != -1) {
            return variables[pivot];
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return count == 0;
    }

    /**
     * For each variable in the other row's definition, scales that row's vector by the variable's
     * coefficient. A variable already in the goal gets the product added slot by slot and is
     * removed if all nine slots end at zero; a new variable gets the product as its vector and is
     * added. Slots under 1.0E-4 in magnitude become 0: for example, 0.5 times 2 adds 1.0, but a
     * sum of 0.00005 is zeroed. The other row's own variable is removed at the end.
     */
    @Override
    public final void updateFromRow(ConstraintSystem system, SolverSystem solverSystem2, boolean removeFromRow) {
        SolverVariable solverVariable = solverSystem2.variable;
        if (solverVariable == null) return;
        float[] values = solverVariable.goalStrengthVector;
        LinearRow definitionVariables = solverSystem2.rowVariables;
        int j = definitionVariables.getSize();
        for (int i = 0; i < j; i++) {
            SolverVariable rowVariable = definitionVariables.getVariable(i);
            float amount = definitionVariables.getCoefficientAt(i);
            holder.variable = rowVariable;
            if (rowVariable.inGoal) {
                boolean allZero = true;
                for (int k = 0; k < 9; ++k) {
                    ((SolverVariable) holder.variable).goalStrengthVector[k] += values[k] * amount;
                    if (Math.abs(((SolverVariable) holder.variable).goalStrengthVector[k]) < 1.0E-4f) {
                        ((SolverVariable) holder.variable).goalStrengthVector[k] = 0.0f;
                    } else {
                        allZero = false;
                    }
                }
                if (allZero) {
                    ((GoalRowSolver) holder.row).removeGoal((SolverVariable) holder.variable);
                }
            } else {
                int k = 0;
                while (k < 9) {
                    float f = values[k];
                    if (f != 0.0f) {
                        float f2 = f * amount;
                        if (Math.abs(f2) < 1.0E-4f) {
                            f2 = 0.0f;
                        }
                        ((SolverVariable) holder.variable).goalStrengthVector[k] = f2;
                    } else {
                        ((SolverVariable) holder.variable).goalStrengthVector[k] = 0.0f;
                    }
                    ++k;
                }
                addToGoal(rowVariable);
            }
            this.constant += solverSystem2.constant * amount;
        }
        removeGoal(solverVariable);
    }

    public final void addToGoal(SolverVariable variable) {
        int i;
        // count is incremented before the test, so with count 4 and length 4 the array doubles to
        // 8 and sortBuffer becomes 16.
        if (count++ + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            SolverVariable[] solverVariables = variables;
            sortBuffer = Arrays.copyOf(solverVariables, solverVariables.length * 2);
        }
        SolverVariable[] solverVariables2 = variables;
        int n = count;
        solverVariables2[n - 1] = variable;
        if (n > 1 && solverVariables2[n - 1].id > variable.id) {
            for (i = 0; i < count; ++i) {
                sortBuffer[i] = variables[i];
            }
            Arrays.sort(sortBuffer, 0, count, new ComparatorByStrength(5));
            for (i = 0; i < count; ++i) {
                variables[i] = sortBuffer[i];
            }
        }
        // Marking inGoal lets updateFromRow add into this variable's vector instead of overwriting
        // it.
        variable.inGoal = true;
        variable.addToRow(this);
    }

    /**
     * Shifts later entries left to keep their order. Only the first match is removed, and an
     * absent variable leaves count and inGoal unchanged.
     */
    public final void removeGoal(SolverVariable solverVariable) {
        for (int i = 0; i < this.count; i++) {
            if (variables[i] != solverVariable) continue;
            for (int k = i; k < this.count - 1; k++) {
                variables[k] = variables[k + 1];
            }
            --this.count;
            solverVariable.inGoal = false;
            return;
        }
    }

    @Override
    public final String toString() {
        ByteBufferHolder holder = this.holder;
        String result;

        float b = this.constant;

        result = " goal -> (" + b + ") : ";
        for (int i = 0; i < count; i++) {
            holder.variable = variables[i];
            result += holder + " ";
        }
        return result;
    }

    public GoalRowSolver(SolverCache solverCache) {
        super(solverCache);
    }
}
