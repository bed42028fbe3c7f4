/*
 * Supplies the early-warning message links for each flagged bill: a desktop URL that opens the
 * bill's form by entity name and id, and a mobile URL that uses the entity name with a "_mob"
 * suffix. Merged messages are not built, because that method returns null.
 */
package lbht.ledger.formplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.earlywarn.EarlyWarnContext;
import kd.bos.entity.earlywarn.warn.EarlyWarnMessageInfo;
import kd.bos.entity.earlywarn.warn.plugin.IEarlyWarnMessageHandler;
import kd.bos.url.UrlService;

public class ContractDeadlineAlarmMessagePlugin implements IEarlyWarnMessageHandler {


    @Override
    public EarlyWarnMessageInfo mergeMessageBuilder(EarlyWarnContext earlyWarnContext) {
        return null;
    }

    @Override
    public EarlyWarnMessageInfo singleMessageBuilder(DynamicObject dynamicObject, EarlyWarnContext earlyWarnContext) {
        EarlyWarnMessageInfo info = new EarlyWarnMessageInfo();
        // Example: entity "x" with id 5 gives a mobile link ending in
        // "mobile.html?form=x_mob&pkId=5".
        long id = dynamicObject.getLong("id"); //单据id
        // 桌面端
        info.setContentUrl(UrlService.getDomainContextUrl() + "/index.html?formId=" + dynamicObject.getDataEntityType().getName() + "&pkId=" + id);
        // 移动端
        info.setMobContentUrl(UrlService.getMobileDomainContextUrl() + "/mobile.html?form=" + dynamicObject.getDataEntityType().getName() + "_mob&pkId=" + id);
        return info;
    }
}
