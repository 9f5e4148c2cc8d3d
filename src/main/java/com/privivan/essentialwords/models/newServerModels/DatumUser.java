/*
 * Bean carrying the server's user reply and the locally stored user. Every field has a plain
 * getter and setter with no checks, so values absent from the reply stay null, or 0 for id.
 */
package com.privivan.essentialwords.models.newServerModels;

import androidx.annotation.Keep;

/**
 * The user as the server sends it and Db_Other stores it. Each package is "1" when bought and
 * "0" when not.
 */
@Keep
public class DatumUser {

    /**
     * This is a primitive int, so a reply without an id gives 0 rather than null.
     */
    private int id;
    private String name;
    private String email;
    private String mobile;
    /**
     * Kept separately from email; nothing in this class derives one from the other.
     */
    private String emailStar;
    private String verify;
    /**
     * Each package flag is kept as text rather than a boolean, so a missing value arrives as null
     * and not as "0".
     */
    private String package1;
    private String package2;
    private String package3;
    private String package4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmailStar() {
        return emailStar;
    }

    public void setEmailStar(String emailStar) {
        this.emailStar = emailStar;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPackage1() {
        return package1;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getPackage2() {
        return package2;
    }

    public void setPackage2(String package2) {
        this.package2 = package2;
    }

    public String getPackage3() {
        return package3;
    }

    public void setPackage3(String package3) {
        this.package3 = package3;
    }

    public String getPackage4() {
        return package4;
    }

    public void setPackage4(String package4) {
        this.package4 = package4;
    }
}
