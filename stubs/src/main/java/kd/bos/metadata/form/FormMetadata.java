// Stand-in for Kingdee Cosmic: a form's designer metadata, every control of the form with its parent's id.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

public class FormMetadata {
    private final List<ControlAp<?>> items = new ArrayList<>();

    public List<ControlAp<?>> getItems() {
        return items;
    }

    public FormAp getRootAp() {
        return (FormAp) items.stream().filter(item -> item instanceof FormAp).findFirst().orElse(null);
    }

    // joins each control to the container whose id is its parent's
    public void createIndex() {
        items.stream().filter(item -> item instanceof ContainerAp).forEach(item -> ((ContainerAp<?>) item).getItems().clear());
        for (ControlAp<?> item : items) {
            items.stream().filter(parent -> parent instanceof ContainerAp && parent.getId().equals(item.getParentId()))
                    .forEach(parent -> ((ContainerAp<?>) parent).getItems().add(item));
        }
    }
}
