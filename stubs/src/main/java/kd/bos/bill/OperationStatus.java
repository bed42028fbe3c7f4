// Stand-in for Kingdee Cosmic: a bill's open mode.
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
