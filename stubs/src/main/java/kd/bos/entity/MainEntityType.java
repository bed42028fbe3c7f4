// Stand-in for Kingdee Cosmic: an entity's type, from the project's form metadata.
package kd.bos.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainEntityType {
    private final String name;
    // field -> "kind" or "kind|caption"; an entry -> "entry"
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final Map<String, String> entryOfField = new HashMap<>();

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    // host side: the entry that holds a field
    public Map<String, String> getEntryOfField() {
        return entryOfField;
    }
}
