// Stand-in for Kingdee Cosmic: the host's database, each entity's records in memory.
package kd.bos.host;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class Store {
    private static final Map<String, Map<String, DynamicObject>> RECORDS = new HashMap<>();
    private static long lastId = 100000L;

    public static void clear() {
        RECORDS.clear();
    }

    // the stored records that pass every filter, in "field [asc|desc], ..." order, at most top of them (top < 0: all)
    public static List<DynamicObject> select(String entity, QFilter[] filters, String orderBy, int top) {
        Stream<DynamicObject> records = RECORDS.getOrDefault(entity, new HashMap<>()).values().stream();
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                records = records.filter(filter::test);
            }
        }
        if (orderBy != null) {
            Comparator<DynamicObject> order = (a, b) -> 0;
            for (String item : orderBy.trim().split("\\s*,\\s*")) {
                String[] parts = item.split("\\s+");
                Comparator<DynamicObject> byField = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
                order = order.thenComparing(parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? byField.reversed() : byField);
            }
            records = records.sorted(order);
        }
        return records.limit(top < 0 ? Long.MAX_VALUE : top).collect(Collectors.toList());
    }

    // stores the record (a new one gets its id); a reference to a stored record is kept to that record
    public static void save(DynamicObject record) {
        if (record.get("id") == null) {
            record.set("id", ++lastId);
        }
        DynamicObject stored = RECORDS.computeIfAbsent(record.getDataEntityType().getName(), k -> new LinkedHashMap<>())
                .computeIfAbsent(record.getString("id"), k -> new DynamicObject(record.getDataEntityType()));
        record.getValues().forEach((name, value) -> stored.set(name, value instanceof DynamicObject ? stored((DynamicObject) value) : value));
    }

    public static DynamicObject copy(DynamicObject record) {
        DynamicObject copy = new DynamicObject(record.getDataEntityType());
        copy.getValues().putAll(record.getValues());
        return copy;
    }

    private static DynamicObject stored(DynamicObject reference) {
        Map<String, DynamicObject> records = reference.getDataEntityType() == null ? null : RECORDS.get(reference.getDataEntityType().getName());
        DynamicObject stored = records == null ? null : records.get(reference.getString("id"));
        return stored == null ? reference : stored;
    }

    // compares two field values as the database would: a reference by its id, dates and numbers by value
    public static int compare(Object a, Object b) {
        a = a instanceof DynamicObject ? ((DynamicObject) a).get("id") : a;
        b = b instanceof DynamicObject ? ((DynamicObject) b).get("id") : b;
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Date || b instanceof Date) {
            return toDate(a).compareTo(toDate(b));
        }
        try {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        String text = value.toString();
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text, e);
        }
    }
}
