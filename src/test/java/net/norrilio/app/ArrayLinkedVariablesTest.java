/*
 * Checks the linked-variable storage of a solver row: adding, updating, removing, scaling,
 * negating, substituting another row's definition, and growing past its first slots. Every row is
 * built on one shared Cache, and variable() registers each new variable in cache.indexedVariables
 * under its id before any row sees it. Removals are checked both in the row and in the variable's
 * own usageCount and rows set, which the storage keeps in step with its entries.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cache.Cache;

import org.junit.Test;

import solver.ArrayRow;
import solver.SolverVariable;

public class ArrayLinkedVariablesTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets a fresh Cache and
     * an empty variable table.
     */
    private final Cache cache = new Cache();

    /**
     * Stores the new variable at indexedVariables[id]; the third test later reads variables back
     * by id from that slot.
     */
    private SolverVariable variable(int id) {
        SolverVariable variable = new SolverVariable(id);
        cache.indexedVariables[id] = variable;
        return variable;
    }

    @Test
    public void addUpdateRemoveDivideAndNegate() {
        ArrayRow row = new ArrayRow(cache);
        ArrayRow.ArrayRowVariables variables = row.variables;
        SolverVariable a = variable(3);
        SolverVariable b = variable(1);
        variables.addVariable(a, 2);
        variables.addVariable(b, 4);
        assertEquals(2, variables.getSize());
        // b (id 1) was added second but is expected at index 0, so the storage is expected to
        // order its entries by variable id, not by insertion order.
        assertSame(b, variables.getVariable(0));
        assertEquals(1, a.usageCount);
        assertTrue(a.rows.contains(row));

        // updateVariable adds to the existing coefficient: 2 + 1 = 3. The next call gives 3 + (-3)
        // = 0, which removes a from the row and undoes its usage count and row link.
        variables.updateVariable(a, 1, true);
        assertEquals(3, variables.getVariableValue(a), 0);
        variables.updateVariable(a, -3, true);
        assertFalse(variables.containsVariable(a));
        assertEquals(0, a.usageCount);
        assertFalse(a.rows.contains(row));

        // Only b remains, with 4. Dividing by 2 gives 2, and negating gives -2 at index 0.
        variables.divideByAmount(2);
        variables.negate();
        assertEquals(-2, variables.getValueAt(0), 0);
        // b holds -2, and adding it with 0 leaves the row empty. This shows that addVariable sets
        // the coefficient rather than adding to it, and that a zero coefficient drops the entry.
        variables.addVariable(b, 0);
        assertEquals(0, variables.getSize());
    }

    @Test
    public void updateFromRowSubstitutesTheRowsDefinition() {
        SolverVariable x = variable(0);
        SolverVariable a = variable(1);
        SolverVariable b = variable(2);
        SolverVariable c = variable(3);
        // The definition row has variable x and the entries 2a + 3b.
        ArrayRow definition = new ArrayRow(cache);
        definition.variable = x;
        definition.variables.addVariable(a, 2);
        definition.variables.addVariable(b, 3);
        ArrayRow row = new ArrayRow(cache);
        row.variables.addVariable(x, 4);
        row.variables.addVariable(c, 1);

        // Substituting into 4x + c returns x's coefficient 4 and scales the definition's entries
        // by it: 4*2 = 8 for a and 4*3 = 12 for b. c keeps 1 and x leaves the row, so three
        // entries remain.
        assertEquals(4, row.variables.updateFromRow(definition, true), 0);
        assertFalse(row.variables.containsVariable(x));
        assertEquals(8, row.variables.getVariableValue(a), 0);
        assertEquals(12, row.variables.getVariableValue(b), 0);
        assertEquals(1, row.variables.getVariableValue(c), 0);
        assertEquals(3, row.variables.getSize());
    }

    @Test
    public void growsPastItsFirstSlotsReusesFreedOnesAndClears() {
        ArrayRow row = new ArrayRow(cache);
        // Ten variables with ids 0..9, each with coefficient id + 1.
        for (int id = 0; id < 10; id++) {
            row.variables.addVariable(variable(id), id + 1);
        }
        // Removing id 4 frees an entry. Adding id 10 afterwards keeps the row at ten entries.
        row.variables.removeVariable(cache.indexedVariables[4], true);
        row.variables.addVariable(variable(10), 11);

        assertEquals(10, row.variables.getSize());
        for (int index = 0; index < 10; index++) {
            // The expected order skips the removed id 4. Indices 0..3 hold ids 0..3, index 4 holds
            // id 5, and index 9 holds id 10 with value 11.
            int id = index < 4 ? index : index + 1;
            assertSame(cache.indexedVariables[id], row.variables.getVariable(index));
            assertEquals(id + 1, row.variables.getValueAt(index), 0);
        }
        // clear also removes the row from each variable's rows set, which is checked on id 10.
        row.variables.clear();
        assertEquals(0, row.variables.getSize());
        assertFalse(cache.indexedVariables[10].rows.contains(row));
    }
}
