// Stand-in for Kingdee Cosmic: calls a host service; only EarlyWarnService.getCommonFilterColumns is served.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.EntityMetadataCache;

public class DispatchServiceHelper {
    // getCommonFilterColumns(warnId, entity): the entity's captioned fields as fieldName, fieldCaption, type
    public static Object invokeBOSService(String appId, String serviceName, String methodName, Object... args) {
        if (!"EarlyWarnService".equals(serviceName) || !"getCommonFilterColumns".equals(methodName)) {
            throw new UnsupportedOperationException(serviceName + "." + methodName);
        }
        List<Map<String, Object>> columns = new ArrayList<>();
        EntityMetadataCache.getDataEntityType((String) args[1]).getProperties().forEach((name, kind) -> {
            String[] parts = kind.split("\\|");
            if (parts.length > 1) {
                Map<String, Object> column = new HashMap<>();
                column.put("fieldName", name);
                column.put("fieldCaption", parts[1]);
                column.put("type", parts[0]);
                columns.add(column);
            }
        });
        return columns;
    }
}
