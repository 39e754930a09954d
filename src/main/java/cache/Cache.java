package cache;

import solver.SolverVariable;

/** The solver's variables, by id. */
public class Cache {
    public SolverVariable[] indexedVariables = new SolverVariable[32];
}
