// Stand-in for Kingdee Cosmic: builds an early-warning scheme's messages.
package kd.bos.entity.earlywarn.warn.plugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.earlywarn.EarlyWarnContext;
import kd.bos.entity.earlywarn.warn.EarlyWarnMessageInfo;

public interface IEarlyWarnMessageHandler {
    EarlyWarnMessageInfo mergeMessageBuilder(EarlyWarnContext context);

    EarlyWarnMessageInfo singleMessageBuilder(DynamicObject record, EarlyWarnContext context);
}
