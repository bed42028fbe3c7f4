// Stand-in for Kingdee Cosmic: an entry field in designer metadata.
package kd.bos.metadata.form.control;

public class EntryFieldAp extends FieldAp {
}
