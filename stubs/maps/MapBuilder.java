// Stand-in for Kotlin's mapOf(pairs): a map of the pairs' values, in the pairs' order.
package maps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuple.ValuePair;

public final class MapBuilder {
    private MapBuilder() {
    }

    public static Map<Object, Object> fromPairs(List<ValuePair> pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
