/*
 * Base class for the form tests. It empties the in-memory store before each test and offers
 * helpers that build and save records from name/value pairs, reload them by id or by filter, and
 * open forms or bills through Host with custom parameters. A test saves its fixture records first,
 * then opens a form, acts on it, and checks the stored state with load.
 */
package lbht.ledger;

import org.junit.Before;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.host.FormView;
import kd.bos.host.Host;
import kd.bos.host.Store;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 测试基类：每个测试从空的内存数据开始，经宿主替身按项目元数据打开表单。
 */
public abstract class HostTest {

    @Before
    public void clearStore() {
        Store.clear();
    }

    /**
     * Arguments alternate field name and value, so save("fxyz_types", "fxyz_ynumber", "HT01",
     * "enable", "1") sets two fields; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String name throws ClassCastException.
     */
    protected static DynamicObject save(String entity, Object... namesAndValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        SaveServiceHelper.save(record.getDataEntityType(), new DynamicObject[]{record});
        return record;
    }

    /**
     * Reads the stored copy by id, so assertions see what an operation persisted rather than the
     * caller's in-memory object.
     */
    protected static DynamicObject load(DynamicObject record) {
        return BusinessDataServiceHelper.loadSingle(record.get("id"), record.getDataEntityType().getName());
    }

    protected static DynamicObject[] load(String entity, QFilter... filters) {
        return BusinessDataServiceHelper.load(entity, "id", filters);
    }

    /**
     * Takes the same name/value pairs as save, but they become custom parameters the opened form's
     * plugins can read; no parent view is passed.
     */
    protected static FormView open(FormShowParameter parameter, String formId, Object... namesAndValues) {
        parameter.setFormId(formId);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            parameter.setCustomParam((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return Host.open(parameter, null);
    }

    protected static FormView openBill(String formId, DynamicObject record) {
        BillShowParameter parameter = new BillShowParameter();
        // A null record opens a new, unsaved bill.
        parameter.setPkId(record == null ? null : record.get("id"));
        return open(parameter, formId);
    }
}
