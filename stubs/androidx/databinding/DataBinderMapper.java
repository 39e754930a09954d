package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** Replacement for the data-binding runtime's mapper (not served): only the member the app calls. */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
