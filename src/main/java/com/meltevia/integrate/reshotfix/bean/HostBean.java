/*
 * Holds one packageId. With no setter and no constructor, the field stays null unless it is set
 * reflectively when parsing.
 */
package com.meltevia.integrate.reshotfix.bean;

/**
 * One entry of host.json's "packages": the package it is for ("0" for every package).
 */
public class HostBean {
    private String packageId;

    public String getPackageId() {
        return packageId;
    }
}
