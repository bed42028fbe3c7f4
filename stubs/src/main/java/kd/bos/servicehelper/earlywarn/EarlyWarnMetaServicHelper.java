// Stand-in for Kingdee Cosmic: early-warning schemes, from the project's form metadata.
package kd.bos.servicehelper.earlywarn;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.entity.earlywarn.warn.EarlyWarnElement;
import kd.bos.host.Host;
import kd.bos.metadata.earlywarn.warn.EarlyWarnMetadata;

public class EarlyWarnMetaServicHelper {
    public static EarlyWarnMetadata loadMetaByNumber(String number, boolean withRuntime) {
        JsonNode scheme = Host.earlyWarnScheme(number);
        return scheme.isMissingNode() ? null
                : new EarlyWarnMetadata(new EarlyWarnElement(scheme.path("id").asText(), scheme.path("dataSource").asText()));
    }
}
