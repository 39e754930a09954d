/*
 * Stores the terms of one solver row as a singly linked list laid out in parallel arrays.
 * mArrayIndices holds each term's variable id, mValues its coefficient and mNext the slot of the
 * following term; mHead is the first slot and -1 ends the list. Insertions keep terms in ascending
 * id order and reuse slots freed by removal (marked -1) before doubling the arrays. Adding or
 * dropping a term also adjusts the variable's usageCount and row membership, and updateFromRow
 * substitutes another row's definition into this one. Every walk stops at -1 or after currentSize
 * steps.
 */
package solver;

import cache.Cache;

import java.util.Arrays;

public class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {
    /**
     * Amounts with magnitude under 0.001 count as zero in updateVariable, both for the incoming
     * amount and for a sum that cancels out.
     */
    private static final float epsilon = 0.001f;

    public final Cache mCache;
    public final ArrayRow mRow;
    /**
     * Number of live terms in the list, not the array capacity.
     */
    public int currentSize = 0;

    public int[] mArrayIndices;
    public int mHead = -1;
    /**
     * Highest slot handed out by sequential filling; once mDidFillOnce is set, it instead holds
     * the most recently freed slot as the first candidate for reuse.
     */
    public int mLast = -1;
    /**
     * Set once sequential allocation reaches the end of the arrays; from then on, free slots are
     * found through the -1 markers.
     */
    public boolean mDidFillOnce = false;

    @Override
    public int getSize() {
        return currentSize;
    }

    @Override
    public float updateFromRow(ArrayRow row, boolean removeFromDefinition) {
        float value = getVariableValue(row.variable);
        removeVariable(row.variable, removeFromDefinition);
        ArrayRow.ArrayRowVariables definition = row.variables;
        int size = definition.getSize();
        for (int i = 0; i < size; i++) {
            SolverVariable v = definition.getVariable(i);
            float val = definition.getVariableValue(v);
            updateVariable(v, val * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public SolverVariable getVariable(int index) {
        int counter = 0;
        int current = mHead;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return mCache.indexedVariables[mArrayIndices[current]];
            }
            current = mNext[current];
            counter++;
        }
        return null;
    }

    /**
     * Starting capacity, doubled whenever no free slot remains; mNext and mValues are sized from
     * it when the fields are initialized.
     */
    public int mMaxSize = 8;
    public int[] mNext = new int[mMaxSize];
    public float[] mValues = new float[mMaxSize];

    {
        // Runs in field order after mMaxSize is set, so all three arrays start at the same length.
        mArrayIndices = new int[mMaxSize];
    }

    /**
     * mRow is the row passed to addToRow and removeFromRow; mCache maps the stored ids back to
     * SolverVariable objects.
     */
    public ArrayLinkedVariables(ArrayRow arrayRow, Cache cache) {
        mRow = arrayRow;
        mCache = cache;
    }

    @Override
    public void divideByAmount(float amount) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            mValues[current] /= amount;
            current = mNext[current];
            counter++;
        }
    }

    @Override
    public final void addVariable(
            /*@NonNull*/
            SolverVariable variable,
            float value) {
        // addVariable sets the coefficient rather than adding to it; a value of exactly 0 removes
        // the term instead.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        // An empty list always restarts at slot 0, with usage count and row membership updated as
        // for any new term.
        if (mHead == -1) {
            mHead = 0;
            mValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mNext[mHead] = -1;
            variable.usageCount++;
            variable.addToRow(mRow);
            currentSize++;
            if (!mDidFillOnce) {
                mLast++;
            }
            if (mLast >= mArrayIndices.length) {
                mDidFillOnce = true;
                mLast = mArrayIndices.length - 1;
            }
            return;
        }
        // An existing term is overwritten in place. Otherwise previous ends at the last term with
        // a smaller id, after which the new term keeps the order. Example: for ids 2→5→9,
        // inserting 7 leaves previous at the slot of 5.
        int current = mHead;
        int previous = -1;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                mValues[current] = value;
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mNext[current];
            counter++;
        }
        // find a free slot, growing the arrays when none is left
        int availableSlot = mLast + 1;
        // Before the arrays have filled once, the next unused slot is mLast + 1. After that, mLast
        // is reused when it holds a freed slot; otherwise the search is pushed past the end.
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] == -1) {
                availableSlot = mLast;
            } else {
                availableSlot = mArrayIndices.length;
            }
        }

        // A linear scan for a -1 marker runs only when currentSize shows that a free slot must
        // exist.
        if (availableSlot >= mArrayIndices.length) {
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        availableSlot = i;
                        break;
                    }
                }
            }
        }
        // Growth puts the new term in the first slot past the old length and points mLast just
        // before it, then doubles the arrays. Example: capacity 8 becomes 16, with the term at
        // slot 8 and mLast moving to 8 below.
        if (availableSlot >= mArrayIndices.length) {
            availableSlot = mArrayIndices.length;
            mMaxSize = mMaxSize * 2; // double the size
            mDidFillOnce = false;
            mLast = availableSlot - 1;
            mValues = Arrays.copyOf(mValues, mMaxSize);
            mArrayIndices = Arrays.copyOf(mArrayIndices, mMaxSize);
            mNext = Arrays.copyOf(mNext, mMaxSize);

        }
        mArrayIndices[availableSlot] = variable.id;
        mValues[availableSlot] = value;
        // Links the new term after previous, or makes it the new head when every existing id is
        // larger.
        if (previous != -1) {
            mNext[availableSlot] = mNext[previous];
            mNext[previous] = availableSlot;
        } else {
            mNext[availableSlot] = mHead;
            mHead = availableSlot;
        }
        variable.usageCount++;
        variable.addToRow(mRow);

        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        // Reaching capacity sets mDidFillOnce, so the next insertion goes through the -1 search or
        // through growth.
        if (currentSize >= mArrayIndices.length) {
            mDidFillOnce = true;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }
    }

    @Override
    public void negate() {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            mValues[current] *= -1;
            current = mNext[current];
            counter++;
        }
    }

    @Override
    public final float getVariableValue(
            /*@NonNull*/
            SolverVariable variable) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                return mValues[current];
            }
            current = mNext[current];
            counter++;
        }
        return 0f;
    }


    @Override
    public final void clear() {

        // Detaches the row from each live term's variable; ids in the cache with no variable are
        // skipped.
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            SolverVariable v = mCache.indexedVariables[mArrayIndices[current]];
            if (v != null) {
                v.removeFromRow(mRow);
            }
            current = mNext[current];
            counter++;
        }
        // The old contents stay in the arrays. Resetting mLast to -1 and mDidFillOnce to false
        // restarts allocation at slot 0, and later inserts overwrite the slots in order.
        mHead = -1;
        mLast = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    @Override
    public final float removeVariable(
            /*@NonNull*/
            SolverVariable variable,
            boolean removeFromDefinition) {
        if (mHead == -1) {
            return 0;
        }
        int current = mHead;
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < currentSize) {
            // Unlinks the term, marks its slot free with -1 and returns its old coefficient; an
            // absent variable returns 0 with nothing changed.
            if (mArrayIndices[current] == variable.id) {
                if (current == mHead) {
                    mHead = mNext[current];
                } else {
                    mNext[previous] = mNext[current];
                }
                // usageCount always drops by one, but the variable is detached from the row only
                // when removeFromDefinition is true.
                if (removeFromDefinition) {
                    variable.removeFromRow(mRow);
                }

                variable.usageCount--;
                currentSize--;
                mArrayIndices[current] = -1;
                // Once the arrays have filled, the freed slot becomes the first one tried by the
                // next insertion.
                if (mDidFillOnce) {
                    mLast = current;
                }
                return mValues[current];
            }

            previous = current;
            current = mNext[current];
            counter++;
        }
        return 0f;
    }

    @Override
    public void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition) {
        // Adds value to any existing coefficient, unlike addVariable, which replaces it; amounts
        // inside ±0.001 are ignored.
        if (value > -epsilon && value < epsilon) {
            return;
        }
        if (mHead == -1) {
            mHead = 0;
            mValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mNext[mHead] = -1;
            variable.usageCount++;
            variable.addToRow(mRow);
            currentSize++;
            if (!mDidFillOnce) {
                mLast++;
            }
            if (mLast >= mArrayIndices.length) {
                mDidFillOnce = true;
                mLast = mArrayIndices.length - 1;
            }
            return;
        }
        int current = mHead;
        int previous = -1;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                mValues[current] += value;
                // Cancellation drops the term. Example: 0.5 plus −0.4996 gives 0.0004, which is
                // inside epsilon, so the term is zeroed, unlinked and no longer counted.
                if (mValues[current] > -epsilon && mValues[current] < epsilon) {
                    mValues[current] = 0;

                    if (current == mHead) {
                        mHead = mNext[current];
                    } else {
                        mNext[previous] = mNext[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(mRow);
                    }
                    if (mDidFillOnce) {
                        mLast = current;
                    }
                    variable.usageCount--;
                    currentSize--;
                }
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mNext[current];
            counter++;
        }
        // find a free slot, growing the arrays when none is left
        int availableSlot = mLast + 1;
        // Slot search and growth repeat the steps of addVariable.
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] == -1) {
                availableSlot = mLast;
            } else {
                availableSlot = mArrayIndices.length;
            }
        }

        if (availableSlot >= mArrayIndices.length) {
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        availableSlot = i;
                        break;
                    }
                }
            }
        }
        if (availableSlot >= mArrayIndices.length) {
            availableSlot = mArrayIndices.length;
            mMaxSize = mMaxSize * 2; // double the size
            mDidFillOnce = false;
            mLast = availableSlot - 1;
            mValues = Arrays.copyOf(mValues, mMaxSize);
            mArrayIndices = Arrays.copyOf(mArrayIndices, mMaxSize);
            mNext = Arrays.copyOf(mNext, mMaxSize);

        }
        mArrayIndices[availableSlot] = variable.id;
        mValues[availableSlot] = value;
        if (previous != -1) {
            mNext[availableSlot] = mNext[previous];
            mNext[previous] = availableSlot;
        } else {
            mNext[availableSlot] = mHead;
            mHead = availableSlot;
        }
        variable.usageCount++;
        variable.addToRow(mRow);

        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }
    }


    @Override
    public boolean containsVariable(SolverVariable variable) {
        if (mHead == -1) {
            return false;
        }
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                return true;
            }
            current = mNext[current];
            counter++;
        }
        return false;
    }

    @Override
    public float getValueAt(int index) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return mValues[current];
            }
            current = mNext[current];
            counter++;
        }
        return 0f;
    }

    @Override
    public String toString() {
        // Lists the terms in id order, each as " -> value : variable".
        String str = "";
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < currentSize) {
            str += " -> ";
            str += mValues[current] + " : ";
            str += mCache.indexedVariables[mArrayIndices[current]];
            current = mNext[current];
            counter++;
        }

        return str;
    }
}
