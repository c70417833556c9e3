/*
 * Plain data holder for one guidance step, linking a procedure id and an SOP handbook id to
 * guidance text and where it came from. Every field is a String that starts null and is read and
 * written only through its matching getter and setter. Nothing here checks the values or keeps
 * fields in step with each other.
 */
package com.mitaren.armeeting.bean;

public class StepsInfo {
    private String id;
    private String procedureId;
    private String sopHandbookId;
    private String guidance;
    private String guidanceSourceUrl;
    private String guidanceSourceType;
    /**
     * The sort number is kept as text, so comparing two values as Strings orders them character by
     * character: "10" sorts before "9".
     */
    private String sortNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getSopHandbookId() {
        return sopHandbookId;
    }

    public void setSopHandbookId(String sopHandbookId) {
        this.sopHandbookId = sopHandbookId;
    }

    public String getGuidance() {
        return guidance;
    }

    public void setGuidance(String guidance) {
        this.guidance = guidance;
    }

    public String getGuidanceSourceUrl() {
        return guidanceSourceUrl;
    }

    public void setGuidanceSourceUrl(String guidanceSourceUrl) {
        this.guidanceSourceUrl = guidanceSourceUrl;
    }

    public String getGuidanceSourceType() {
        return guidanceSourceType;
    }

    public void setGuidanceSourceType(String guidanceSourceType) {
        this.guidanceSourceType = guidanceSourceType;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
