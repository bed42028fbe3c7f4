/*
 * Builds comma-separated field selection strings. One mode accumulates text in mCharacter through
 * add, addAlias and addPoint and is read with toAdd. The other starts from the static toAppend
 * factory, grows mBuilder through append and is read with toAppend(). Static helpers join single
 * path, alias and separator fragments.
 */
package lbht.ledger.utils;

public class SelectionUtil {

    private String mCharacter = "";

    private StringBuilder mBuilder;

    private SelectionUtil() {
    }

    /**
     * Only this constructor seeds mCharacter, and mBuilder stays null, so append and toAppend()
     * need an instance made by the static toAppend.
     */
    public SelectionUtil(String character) {
        if (null != character) {
            mCharacter = character;
        }
    }

    public static SelectionUtil toAppend(String character) {
        SelectionUtil util = new SelectionUtil();
        util.mBuilder = new StringBuilder(character);
        return util;
    }

    /**
     * A comma is always put first: seed id then add name gives id,name, while a null seed gives
     * ,name.
     */
    public SelectionUtil add(String character) {
        mCharacter += "," + character;
        return this;
    }

    public SelectionUtil addAlias(String character, String alias) {
        mCharacter += "," + character + " AS " + alias;
        return this;
    }

    public SelectionUtil addPoint(String key, String value) {
        mCharacter += "," + key + "." + value;
        return this;
    }

    public SelectionUtil append(String character) {
        mBuilder.append(",").append(character);
        return this;
    }

    public String toAdd() {
        return mCharacter;
    }

    public String toAppend() {
        return mBuilder.toString();
    }

    public static String add(String header, String entity) {
        return header + entity;
    }

    public static String point(String header, String entity) {
        return header + "." + entity;
    }

    public static String alias(String selection, String alias) {
        return selection + " AS " + alias;
    }

    public static String pointAlias(String header, String entity, String alias) {
        return header + "." + entity + " AS " + alias;
    }

    public static String addSignal(String header, String entity, String signal) {
        return header + signal + entity;
    }


}
