package solver;

import java.util.ArrayList;
import java.util.List;

/** A variable of the solver: its id, how many rows use it, and the rows it is in. */
public class SolverVariable {
    public final int id;
    public int usageCount;
    public final List<ArrayRow> rows = new ArrayList<>();

    public SolverVariable(int id) {
        this.id = id;
    }

    public void addToRow(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public void removeFromRow(ArrayRow row) {
        rows.remove(row);
    }
}
