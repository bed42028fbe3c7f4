/*
 * Holds a single public string constant, KEY_MANAGE_NUMBER_CAN_REPORT, for shared use.
 */
package lbht.ledger.common;

public class AppDataConstant {
    public  static final String KEY_MANAGE_NUMBER_CAN_REPORT = "ZSGL211129004";
}
