/*
 * Holds a code name and code password, exposed both as public fields and through getters.
 */
package com.ixvotix.digitaltvl.DB;

public class PwdInfo {
    public String codename;
    public String codepass;

    public PwdInfo() {

    }

    public String getCodename() {
        return codename;
    }

    public String getCodepass() {
        return codepass;
    }
}
