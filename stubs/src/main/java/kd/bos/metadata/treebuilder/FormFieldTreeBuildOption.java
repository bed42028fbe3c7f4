// Stand-in for Kingdee Cosmic: options of the designer's field tree.
package kd.bos.metadata.treebuilder;

import java.util.ArrayList;
import java.util.List;

public class FormFieldTreeBuildOption {
    private String currentEntityId;
    private boolean includeParentEntity;
    private boolean includeChildEntity;
    private boolean onlyBillHead;
    private final List<Class<?>> invalidClassTypes = new ArrayList<>();
    private final List<Class<?>> matchedClassTypes = new ArrayList<>();

    public String getCurrentEntityId() {
        return currentEntityId;
    }

    public void setCurrentEntityId(String currentEntityId) {
        this.currentEntityId = currentEntityId;
    }

    public boolean isIncludeParentEntity() {
        return includeParentEntity;
    }

    public void setIncludeParentEntity(boolean includeParentEntity) {
        this.includeParentEntity = includeParentEntity;
    }

    public boolean isIncludeChildEntity() {
        return includeChildEntity;
    }

    public void setIncludeChildEntity(boolean includeChildEntity) {
        this.includeChildEntity = includeChildEntity;
    }

    public boolean isOnlyBillHead() {
        return onlyBillHead;
    }

    public void setOnlyBillHead(boolean onlyBillHead) {
        this.onlyBillHead = onlyBillHead;
    }

    public List<Class<?>> getInvalidClassTypes() {
        return invalidClassTypes;
    }

    public List<Class<?>> getMatchedClassTypes() {
        return matchedClassTypes;
    }
}
