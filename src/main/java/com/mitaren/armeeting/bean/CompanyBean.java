package com.mitaren.armeeting.bean;

/**
 * One company found by name on the login page.
 */
public class CompanyBean {

    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
