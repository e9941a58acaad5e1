/*
 * Array helpers.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class ArrayHelpers {

    private ArrayHelpers() {
    }

    public static List<Object> toList(Object[] array) {
        // The list is fixed-size and backed by the array: set writes through, add throws.
        return Arrays.asList(array);
    }
}
