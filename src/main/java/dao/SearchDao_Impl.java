package dao;

import java.util.Collections;
import java.util.List;

/**
 * Implementation side of SearchDao; it needs no type converters.
 */
public final class SearchDao_Impl implements SearchDao {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
