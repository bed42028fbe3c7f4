/*
 * Decides whether a group record, or one of its ancestors up to its level, has the number
 * KEY_MANAGE_NUMBER_CAN_REPORT; a null record gives false.
 */
package lbht.ledger.utils;

import static lbht.ledger.common.AppDataConstant.KEY_MANAGE_NUMBER_CAN_REPORT;

import kd.bos.dataentity.entity.DynamicObject;

public class LogicUtils {

	public static boolean canPush(DynamicObject groupObject){
		boolean canPush = false;
		if (null != groupObject) {
			if (KEY_MANAGE_NUMBER_CAN_REPORT.equals(groupObject.getString("number"))) {
				canPush = true;
				return canPush;
			}
			int level = groupObject.getInt("level");
			String parent = SelectionUtil.add("parent", ".");
			// Each pass adds one parent hop to the path: level 2 checks parent.number, then
			// parent.parent.number.
			for (int i = level; i > 0; i--) {
				String number = SelectionUtil.add(parent, "number");
				if (KEY_MANAGE_NUMBER_CAN_REPORT.equals(groupObject.getString(number))) {
					canPush = true;
					break;
				}
				parent += SelectionUtil.add("parent", ".");
			}
		}
		return canPush;
	}

}
