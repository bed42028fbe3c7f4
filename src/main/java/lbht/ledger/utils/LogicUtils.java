package lbht.ledger.utils;

import kd.bos.dataentity.entity.DynamicObject;

public class LogicUtils {

	public static boolean canPush(DynamicObject groupObject){
		boolean canPush = false;
		if (null != groupObject) {
			if ("ZSGL211129004".equals(groupObject.getString("number"))) {
				canPush = true;
				return canPush;
			}
			int level = groupObject.getInt("level");
			String parent = SelectionUtil.add("parent", ".");
			for (int i = level; i > 0; i--) {
				String number = SelectionUtil.add(parent, "number");
				if ("ZSGL211129004".equals(groupObject.getString(number))) {
					canPush = true;
					break;
				}
				parent += SelectionUtil.add("parent", ".");
			}
		}
		return canPush;
	}

}
