/*
 * A solver row pairs the variable it defines with the terms of its linear expression, held behind
 * the ArrayRowVariables interface. The constructor always backs those terms with
 * ArrayLinkedVariables, built from this row and the shared cache of variables by id.
 */
package solver;

import cache.Cache;

/** A row of the solver: a variable and the linear expression that defines it. */
public class ArrayRow {
    public interface ArrayRowVariables {
        int getSize();

        float updateFromRow(ArrayRow row, boolean removeFromDefinition);

        SolverVariable getVariable(int index);

        void divideByAmount(float amount);

        void addVariable(SolverVariable variable, float value);

        void negate();

        float getVariableValue(SolverVariable variable);

        void clear();

        float removeVariable(SolverVariable variable, boolean removeFromDefinition);

        void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition);

        boolean containsVariable(SolverVariable variable);

        float getValueAt(int index);
    }

    /**
     * Not set by the constructor, so it stays null until a variable is assigned.
     */
    public SolverVariable variable;
    public final ArrayRowVariables variables;

    public ArrayRow(Cache cache) {
        variables = new ArrayLinkedVariables(this, cache);
    }
}
