/*
 * Groups a set of control classes under an id and a display text; each constructor starts from an
 * empty set and adds nothing, one class, or a whole collection.
 */
package lbht.ledger.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ControlGroup {
    private String id;
    private String text;
    /**
     * A HashSet, so adding the same class twice keeps one entry; getControls returns this same
     * set, so changes made by callers show up here.
     */
    private Set<Class<?>> controls = new HashSet<>();

    public ControlGroup(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public ControlGroup(String id, String text, Class<?> controlType) {
        this(id, text);
        this.controls.add(controlType);
    }

    public ControlGroup(String id, String text, Collection<Class<?>> controlTypes) {
        this(id, text);
        this.controls.addAll(controlTypes);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Set<Class<?>> getControls() {
        return controls;
    }
}
