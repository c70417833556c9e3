/*
 * Holds one SOP step: its id, guide text, position, resource type and URL, all kept as strings
 * without any checks.
 */
package com.mitaren.armeeting.bean;

public class SopStepsBean {

    String stepId, guide;
    /**
     * Position stored as text, so numeric ordering needs parsing first.
     */
    String sortNoPosition;
    /**
     * The field and its accessors use the spelling resouretype, and callers must use the same
     * spelling.
     */
    String resouretype;
    String url;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getSortNoPosition() {
        return sortNoPosition;
    }

    public void setSortNoPosition(String sortNoPosition) {
        this.sortNoPosition = sortNoPosition;
    }

    public String getResouretype() {
        return resouretype;
    }

    public void setResouretype(String resouretype) {
        this.resouretype = resouretype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
