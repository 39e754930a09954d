package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** Replacement for the data-binding adapters' generated mapper (not served): it has no dependencies. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
