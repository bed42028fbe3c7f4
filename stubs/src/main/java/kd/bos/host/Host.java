// Stand-in for Kingdee Cosmic: the host's own side: settings, the project's form metadata, opening forms, early warning.
package kd.bos.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Supplier;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.earlywarn.EarlyWarnContext;
import kd.bos.entity.earlywarn.warn.EarlyWarnMessageInfo;
import kd.bos.entity.earlywarn.warn.plugin.IEarlyWarnConditionForm;
import kd.bos.entity.earlywarn.warn.plugin.IEarlyWarnMessageHandler;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.filter.FilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.control.RichTextEditor;
import kd.bos.form.control.Toolbar;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.FilterContainerInitEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.service.earlywarn.impl.DefaultEarlyWarnBillDataSource;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class Host {
    private static final Properties SETTINGS = new Properties();
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();
    private static final Map<String, Supplier<Control>> CONTROL_KINDS = new HashMap<>();
    private static final JsonNode METADATA;

    static {
        try (InputStream settings = Host.class.getResourceAsStream("/kd-host.properties")) {
            SETTINGS.load(new InputStreamReader(settings, StandardCharsets.UTF_8));
            try (InputStream metadata = Host.class.getResourceAsStream("/" + setting("metadata"))) {
                METADATA = new ObjectMapper().readTree(metadata);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CONTROL_KINDS.put("billlist", BillList::new);
        CONTROL_KINDS.put("toolbar", Toolbar::new);
        CONTROL_KINDS.put("richtext", RichTextEditor::new);
        CONTROL_KINDS.put("filtergrid", FilterGrid::new);
        CONTROL_KINDS.put("combo", ComboEdit::new);
        CONTROL_KINDS.put("custom", CustomControl::new);
    }

    public static String setting(String key) {
        return System.getProperty(key, SETTINGS.getProperty(key));
    }

    // an entity's type: its fields ("kind" or "kind|caption") and entries (their fields) from the metadata
    public static MainEntityType type(String name) {
        return TYPES.computeIfAbsent(name, key -> {
            MainEntityType type = new MainEntityType(key);
            JsonNode entity = METADATA.path("entities").path(key);
            entity.path("fields").fields().forEachRemaining(field -> type.getProperties().put(field.getKey(), field.getValue().asText()));
            entity.path("entries").fields().forEachRemaining(entry -> {
                type.getProperties().put(entry.getKey(), "entry");
                entry.getValue().forEach(field -> type.getEntryOfField().put(field.asText(), entry.getKey()));
            });
            return type;
        });
    }

    // a new record of an entity, or a new row of one of its entries (entry not null), with the starting values the entity declares
    public static DynamicObject newRecord(MainEntityType type, String entry) {
        DynamicObject record = new DynamicObject(entry == null ? type : type(entry));
        METADATA.path("entities").path(type.getName()).path("defaults").fields().forEachRemaining(field -> {
            if (Objects.equals(entry, type.getEntryOfField().get(field.getKey()))) {
                record.set(field.getKey(), field.getValue().isInt() ? field.getValue().asInt() : field.getValue().asText());
            }
        });
        return record;
    }

    public static JsonNode earlyWarnScheme(String number) {
        return METADATA.path("earlywarn").path(number);
    }

    // opens a form from the metadata: its controls and plug-ins, then the plug-ins' events in the host's order
    public static FormView open(FormShowParameter parameter, FormView parent) {
        JsonNode form = METADATA.path("forms").path(parameter.getFormId());
        if (form.isMissingNode()) {
            throw new IllegalArgumentException("no form " + parameter.getFormId() + " in the metadata");
        }
        String entity = form.path("entity").asText();
        Object pkId = parameter instanceof BillShowParameter ? ((BillShowParameter) parameter).getPkId() : null;
        DataModel model = new DataModel(pkId == null ? BusinessDataServiceHelper.newDynamicObject(entity) : BusinessDataServiceHelper.loadSingle(pkId, entity));
        FormView view = form.has("tree") ? new TreeListView(parameter, model, form.path("tree").asText()) : new FormView(parameter, parent, model);
        form.path("controls").fields().forEachRemaining(control -> {
            String[] kind = control.getValue().asText().split(":");
            Control created = CONTROL_KINDS.get(kind[0]).get();
            if (created instanceof BillList) {
                ((BillList) created).setBillFormId(kind.length > 1 ? kind[1] : entity);
            }
            view.addControl(control.getKey(), created);
        });
        form.path("filters").forEach(field -> view.filterColumns.add(new FilterColumn(field.asText())));
        form.path("plugins").forEach(plugin -> view.addPlugin((AbstractFormPlugin) create(plugin.asText())));

        EventObject e = new EventObject(view);
        view.fire(AbstractFormPlugin::initialize);
        view.fire(plugin -> plugin.registerListener(e));
        PreOpenFormEventArgs preOpen = new PreOpenFormEventArgs(view, parameter);
        view.fire(plugin -> plugin.preOpenForm(preOpen));
        if (view instanceof TreeListView) {
            TreeModel tree = ((TreeListView) view).getTreeModel();
            tree.getTreeFilter().addAll(((ListShowParameter) parameter).getTreeFilterParameter().getQFilters());
            tree.build();
        }
        if (pkId == null) {
            view.fire(plugin -> plugin.afterCreateNewData(e));
        }
        FilterContainerInitArgs filterInit = new FilterContainerInitArgs(new FilterContainerInitEvent(view.filterColumns));
        view.fire(plugin -> {
            if (plugin instanceof AbstractListPlugin) {
                ((AbstractListPlugin) plugin).filterContainerInit(filterInit);
            }
        });
        view.fire(plugin -> plugin.beforeBindData(e));
        view.fire(plugin -> plugin.afterBindData(e));
        return view;
    }

    // opens a scheme's condition form inside the early-warning designer, with a condition saved before (or none)
    public static FormView openEarlyWarnCondition(String number, Map<String, Object> savedCondition) {
        JsonNode scheme = earlyWarnScheme(number);
        DynamicObject[] apps = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id",
                new QFilter("number", "=", scheme.path("app").asText()).toArray());
        DynamicObject app = apps.length > 0 ? apps[0] : BusinessDataServiceHelper.newDynamicObject("bos_devportal_bizapp");
        app.set("number", scheme.path("app").asText());
        SaveServiceHelper.save(app.getDataEntityType(), new DynamicObject[]{app});
        DynamicObject warn = BusinessDataServiceHelper.newDynamicObject("bos_earlywarn");
        warn.set("id", scheme.path("id").asText());
        warn.set("number", number);
        DataModel designer = new DataModel(BusinessDataServiceHelper.newDynamicObject("bos_earlywarn_designer"));
        designer.setValue("biz_app", app);
        designer.setValue("early_warn", warn);

        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(scheme.path("conditionForm").asText());
        if (savedCondition != null) {
            parameter.getCustomParams().putAll(savedCondition);
        }
        return open(parameter, new FormView(new FormShowParameter(), null, designer));
    }

    // the designer saves the condition form's checked custom params, as JSON
    @SuppressWarnings("unchecked")
    public static Map<String, Object> saveEarlyWarnCondition(FormView conditionForm) {
        IEarlyWarnConditionForm form = conditionForm.getPlugin(IEarlyWarnConditionForm.class);
        if (!form.checkCustomParams().isSuccess()) {
            throw new IllegalStateException("the custom condition is not valid");
        }
        return SerializationUtils.fromJsonString(SerializationUtils.toJsonString(form.getCustomParams()), Map.class);
    }

    // runs a scheme: its data source's filters select the records, its message plug-in gives a message for each
    public static List<EarlyWarnMessageInfo> runEarlyWarn(String number, Map<String, Object> savedCondition) {
        JsonNode scheme = earlyWarnScheme(number);
        String entity = scheme.path("dataSource").asText();
        DefaultEarlyWarnBillDataSource dataSource = (DefaultEarlyWarnBillDataSource) create(scheme.path("dataSourcePlugin").asText());
        IEarlyWarnMessageHandler handler = (IEarlyWarnMessageHandler) create(scheme.path("messagePlugin").asText());
        EarlyWarnContext context = new EarlyWarnContext(savedCondition);
        List<QFilter> filters = dataSource.buildFilter(entity, null, context);
        List<EarlyWarnMessageInfo> messages = new ArrayList<>();
        for (DynamicObject record : BusinessDataServiceHelper.load(entity, "id", filters.toArray(new QFilter[0]))) {
            messages.add(handler.singleMessageBuilder(record, context));
        }
        return messages;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
