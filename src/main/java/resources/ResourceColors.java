package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** The colour state list at an index of styled attributes. */
public final class ResourceColors {
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int id = attributes.getResourceId(index, 0);
        return id != 0 ? context.getColorStateList(id) : attributes.getColorStateList(index);
    }
}
