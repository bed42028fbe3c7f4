// Stand-in for Kingdee Cosmic: the form itself in its designer metadata.
package kd.bos.metadata.form;

public class FormAp extends ContainerAp<FormAp> {
}
