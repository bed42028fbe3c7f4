// Stand-in for Kingdee Cosmic: bill numbers by code rule, the entity's name and the next free sequence.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.Store;
import kd.bos.orm.query.QFilter;

public class CodeRuleServiceHelper {
    /**
     * The record and org are ignored in this stub, while Cosmic builds the number from the code
     * rule set up for the entity.
     */
    public static String getNumber(String entity, DynamicObject record, String org) {
        int sequence = Store.select(entity, null, null, -1).size();
        String number;
        do {
            number = String.format("%s-%05d", entity.toUpperCase(), ++sequence);
        } while (!Store.select(entity, new QFilter("billno", "=", number).toArray(), null, 1).isEmpty());
        return number;
    }
}
