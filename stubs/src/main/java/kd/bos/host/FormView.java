// Stand-in for Kingdee Cosmic: a form's view; it holds the model, controls and plug-ins, and records what it was told to do.
package kd.bos.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.filter.FilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.PageCache;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class FormView {
    private final FormShowParameter formShowParameter;
    private final FormView parentView;
    private final DataModel model;
    private final Map<String, Control> controls = new HashMap<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final PageCache pageCache = new PageCache();

    // a list's common filter columns
    public final List<FilterColumn> filterColumns = new ArrayList<>();
    // what the view was told to do
    public final List<String> openedUrls = new ArrayList<>();
    public final List<String> tips = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    public final Map<String, Boolean> visible = new HashMap<>();
    public final List<FormShowParameter> shownForms = new ArrayList<>();
    public boolean closed;

    public FormView(FormShowParameter formShowParameter, FormView parentView, DataModel model) {
        this.formShowParameter = formShowParameter;
        this.parentView = parentView;
        this.model = model;
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public FormView getParentView() {
        return parentView;
    }

    public DataModel getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    public PageCache getPageCache() {
        return pageCache;
    }

    public void openUrl(String url) {
        openedUrls.add(url);
    }

    public void close() {
        closed = true;
    }

    public void showTipNotification(String message, int milliseconds) {
        tips.add(message);
    }

    public void showMessage(String message) {
        messages.add(message);
    }

    public void setVisible(Boolean visible, String... keys) {
        Arrays.stream(keys).forEach(key -> this.visible.put(key, visible));
    }

    public void updateView() {
        // no client here to send the model to
    }

    public void updateView(String key) {
        // no client here to send the control's value to
    }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    // host side: controls and plug-ins, and events sent to every plug-in in order
    public void addControl(String key, Control control) {
        control.bind(key, this);
        controls.put(key, control);
    }

    public void addPlugin(AbstractFormPlugin plugin) {
        plugin.setView(this);
        plugins.add(plugin);
    }

    public void fire(Consumer<AbstractFormPlugin> event) {
        plugins.forEach(event);
    }

    public <T> T getPlugin(Class<T> type) {
        return plugins.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    // host side: a user runs an operation on the bill, or on a list's selected rows; false when a plug-in cancelled it.
    // save, submit and audit store the record; submit moves its status A to B, audit B to C.
    public boolean invokeOperation(String key) {
        FormOperate operate = new FormOperate(key);
        BillList list = getControl("billlistap");
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate, list == null ? new ListSelectedRowCollection() : list.getSelectedRows());
        fire(plugin -> plugin.beforeDoOperation(before));
        if (before.isCancel()) {
            return false;
        }
        if (Arrays.asList("save", "submit", "audit").contains(key)) {
            List<DynamicObject> records = new ArrayList<>();
            if (list == null) {
                records.add(model.getDataEntity());
            } else {
                before.getListSelectedData().forEach(row -> records.add(BusinessDataServiceHelper.loadSingle(row.getPrimaryKeyValue(), list.getBillFormId())));
            }
            for (DynamicObject record : records) {
                String status = record.get("billstatus") != null ? "billstatus" : "status";
                if ("submit".equals(key) && "A".equals(record.get(status))) {
                    record.set(status, "B");
                } else if ("audit".equals(key) && "B".equals(record.get(status))) {
                    record.set(status, "C");
                }
                SaveServiceHelper.update(new DynamicObject[]{record});
            }
        }
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operate);
        fire(plugin -> plugin.afterDoOperation(after));
        return true;
    }
}
