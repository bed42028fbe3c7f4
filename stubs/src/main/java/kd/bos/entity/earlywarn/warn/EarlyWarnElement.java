// Stand-in for Kingdee Cosmic: an early-warning scheme's element: its id and data-source entity.
package kd.bos.entity.earlywarn.warn;

public class EarlyWarnElement {
    private final String id;
    private final String dataSourceId;

    public EarlyWarnElement(String id, String dataSourceId) {
        this.id = id;
        this.dataSourceId = dataSourceId;
    }

    public String getId() {
        return id;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }
}
