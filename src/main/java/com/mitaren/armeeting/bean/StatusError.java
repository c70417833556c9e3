/*
 * List entry for one error type, with its id, type name, an SOP flag, a solve number and a
 * position. It always reports itself as an ITEM row.
 */
package com.mitaren.armeeting.bean;

public class StatusError implements Item {

    String error_type_id, type_name, hasSop;

    /**
     * Sets solveNum and pos together in one call; there is no separate setter for either.
     */
    public void setSolveNum(String solveNum, int pos) {
        this.solveNum = solveNum;
        this.pos = pos;
    }

    String solveNum;
    int pos;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getError_type_id() {
        return error_type_id;
    }

    public void setError_type_id(String error_type_id) {
        this.error_type_id = error_type_id;
    }

    public String getHasSop() {
        return hasSop;
    }

    public void setHasSop(String hasSop) {
        this.hasSop = hasSop;
    }

    public String getSolveNum() {
        return solveNum;
    }

    /**
     * Always returns 1, the value of Item.ITEM, so these entries never report FOOTER.
     */
    @Override
    public int getType() {
        return 1;
    }
}
